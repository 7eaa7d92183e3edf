// Stand-in for the Zego SDK's sound-level callback (renamed com.zego.zegoavkit2.soundlevel.a_2).
package com.zego.zegoavkit2.soundlevel;

public interface a_2 {
}
