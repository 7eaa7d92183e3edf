// Stand-in for a Zego live-room SDK callback interface (com.zego.zegoliveroom.a.l, a renamed name):
// the app implements it with no methods, so the stand-in declares none.
package com.zego.zegoliveroom.a;

public interface l {
}
