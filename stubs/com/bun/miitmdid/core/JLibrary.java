package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA device-identifier (OAID) SDK. It loads no native library and reads no
 * identifier.
 */
public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
