/*
 * Holds a room id and name as two plain String fields, both null until their setters run.
 */
package com.bokecc.sskt.base.bean;

/** The room of a join. */
public class Room {
    private String roomId;
    private String roomName;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
