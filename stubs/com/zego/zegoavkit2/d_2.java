// Stand-in for the Zego SDK's media-player event callback (renamed com.zego.zegoavkit2.d_2).
package com.zego.zegoavkit2;

public interface d_2 {
    /** play started */
    void a();

    /** file loaded */
    void i();

    /** first video frame */
    void e();

    /** play error */
    void a(int error);

    /** play ended */
    void f();

    /** stopped */
    void c();

    /** paused */
    void b();

    /** buffering began */
    void g();

    /** buffering ended */
    void h();

    /** seek completed (error, position) */
    void a(int error, long millis);
}
