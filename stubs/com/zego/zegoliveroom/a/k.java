// Stand-in for a Zego live-room SDK callback interface (com.zego.zegoliveroom.a.k, a renamed name):
// the app implements it with no methods, so the stand-in declares none.
package com.zego.zegoliveroom.a;

public interface k {
}
