/*
 * A public mutable static that stays false until some code sets it.
 */
package com.sdk.base.framework.c;

/** The SDK's switches; c is the debug flag that a task starts with. */
public class f {
    public static Boolean c = Boolean.FALSE;
}
