// Stand-in for the Zego SDK's external video capture switch.
package com.zego.zegoavkit2;

public class ZegoExternalVideoCapture {
    private static Object factory;

    public static void setVideoCaptureFactory(Object captureFactory, int channel) {
        factory = captureFactory;
    }
}
