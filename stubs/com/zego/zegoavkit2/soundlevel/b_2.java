// Stand-in for the Zego SDK's sound-level monitor (renamed com.zego.zegoavkit2.soundlevel.b_2):
// a() is the instance, b() stops the monitor.
package com.zego.zegoavkit2.soundlevel;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();
    private boolean running;

    public static b_2 a() {
        return INSTANCE;
    }

    public void b() {
        running = false;
    }
}
