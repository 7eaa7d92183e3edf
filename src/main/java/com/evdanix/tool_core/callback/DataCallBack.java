/*
 * ReuseCoreApi.getLivingDateById calls exactly one of these three methods, always with type 0 and
 * isCache false.
 */
package com.evdanix.tool_core.callback;

/**
 * Result of a data request: the data, or why there is none. {@code type} tells the caller which
 * request answered, {@code isCache} whether the answer came from the local cache.
 */
public interface DataCallBack<T> {

    void successCallBack(T data, int type, boolean isCache);

    void noNetCallBack(int type, boolean isCache);

    void noDataCallBack(int type, boolean isCache);
}
