/*
 * Reads the device model from the Android build info and removes every space from it, returning
 * null when the model is null.
 */
package com.bokecc.resolution;

import android.os.Build;

public class DeviceUtils {

    static Holder holder = new Holder();

    static class Holder {

    }

    public static String getDeviceModel() {
        String model = Build.MODEL;
        if (model != null) {
            model = model.replace(" ", "");
        }
        return model;
    }

}
