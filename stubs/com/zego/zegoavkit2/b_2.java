// Stand-in for the Zego SDK's media-player video callback (renamed com.zego.zegoavkit2.b_2).
package com.zego.zegoavkit2;

public interface b_2 {
}
