package com.bokecc.im.engine.listener;

/** Strokes and page turns that a Bluetooth pen sends through the IM socket. */
public interface BleDrawListener {
    void onDraw(String data);

    void pageChange(String data);
}
