/*
 * Marker listener type that extends the Callbacks base listener and adds no members.
 */
package com.bokecc.common.callback;

import com.bokecc.common.callback.core.Callbacks;

public interface ResultListener extends Callbacks.BaseListener {

}
