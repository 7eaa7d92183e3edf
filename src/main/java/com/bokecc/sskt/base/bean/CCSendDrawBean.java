/*
 * Holds one stroke's data as plain mutable fields, with one getter and one setter each. No method
 * checks, copies or derives anything, so a reader gets back exactly what the caller set. Every
 * field keeps its Java default (null, 0, 0f or false) until its setter runs.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.sskt.base.doc.LinePoint;
import java.util.ArrayList;

/** A stroke to send to other users: document, page, size, color, points and receivers. */
public class CCSendDrawBean {
    private String docId;
    private String fileName;
    private int page;
    private String drawId;
    private int width;
    private int height;
    private int color;
    private float thickness;
    /**
     * setPoints keeps the caller's list itself and getPoints returns that same list. Any change
     * the caller makes to the list after setting it shows through this object.
     */
    private ArrayList<LinePoint> points;
    private String ownerUserId;
    /**
     * The receiver list is stored by reference in the same way as points. broadcast is a separate
     * flag, and nothing here ties the two together or checks that the list is empty when broadcast
     * is true.
     */
    private ArrayList<String> toUserIdList;
    private boolean broadcast;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getDrawId() {
        return drawId;
    }

    public void setDrawId(String drawId) {
        this.drawId = drawId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getThickness() {
        return thickness;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    public ArrayList<LinePoint> getPoints() {
        return points;
    }

    public void setPoints(ArrayList<LinePoint> points) {
        this.points = points;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public ArrayList<String> getToUserIdList() {
        return toUserIdList;
    }

    public void setToUserIdList(ArrayList<String> toUserIdList) {
        this.toUserIdList = toUserIdList;
    }

    public boolean isBroadcast() {
        return broadcast;
    }

    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }
}
