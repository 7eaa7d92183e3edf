// Stand-in for the Zego SDK's media-player event callback (renamed com.zego.zegoavkit2.d_2).
package com.zego.zegoavkit2;

public interface d_2 {
}
