package com.evdanix.ssx.lib_common.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * The common parent of the app's view models.
 */
public class BaseViewModel extends ViewModel {
}
