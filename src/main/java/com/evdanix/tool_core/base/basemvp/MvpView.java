package com.evdanix.tool_core.base.basemvp;

/**
 * A screen that a presenter talks to; {@link MvpActivity} hands itself to
 * {@link MvpActivity#createPresenter} as one.
 */
public interface MvpView {
}
