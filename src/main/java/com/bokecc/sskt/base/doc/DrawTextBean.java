package com.bokecc.sskt.base.doc;

/** A text item of the board: position, label, text size and the slide size. */
public class DrawTextBean extends DrawBaseBean {
    private float x;
    private float y;
    private String label;
    private int textSize;
    private int ppt_width;
    private int ppt_Height;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getPpt_width() {
        return ppt_width;
    }

    public void setPpt_width(int ppt_width) {
        this.ppt_width = ppt_width;
    }

    public int getPpt_Height() {
        return ppt_Height;
    }

    public void setPpt_Height(int ppt_Height) {
        this.ppt_Height = ppt_Height;
    }
}
