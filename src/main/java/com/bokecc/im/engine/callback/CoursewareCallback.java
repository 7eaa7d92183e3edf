/*
 * Reports a typed success value, or a numeric code and error text.
 */
package com.bokecc.im.engine.callback;

public interface CoursewareCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String error);
}
