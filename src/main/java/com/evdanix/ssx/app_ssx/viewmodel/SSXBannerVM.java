package com.evdanix.ssx.app_ssx.viewmodel;

import com.evdanix.ssx.lib_common.viewmodel.BaseViewModel;

/** The user centre's banner area; its posters load through the poster banner view itself. */
public class SSXBannerVM extends BaseViewModel {
}
