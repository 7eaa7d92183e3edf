package com.bokecc.sskt.base.doc;

/** One point of a stroke, in fractions of the board's width and height. */
public class LinePoint {
    public String drawId;
    public float x;
    public float y;

    public LinePoint(String drawId, float x, float y) {
        this.drawId = drawId;
        this.x = x;
        this.y = y;
    }
}
