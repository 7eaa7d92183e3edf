// Stand-in for the Zego SDK's sound-level monitor (renamed com.zego.zegoavkit2.soundlevel.b_2, its
// lettered methods named here by what they do): getInstance() is the instance, stop() stops the monitor.
package com.zego.zegoavkit2.soundlevel;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();
    private boolean running;

    public static b_2 getInstance() {
        return INSTANCE;
    }

    public void stop() {
        running = false;
    }
}
