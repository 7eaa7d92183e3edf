/*
 * Holds the message strings in one list, stored by reference and null until setMessages is called.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

/** The chat messages of the room so far. */
public class ChatMsgHistory {
    private ArrayList<String> messages;

    public ArrayList<String> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<String> messages) {
        this.messages = messages;
    }
}
