/*
 * action is public and not final, so any receiver can overwrite it.
 */
package com.evdanix.ai_class.event;

/**
 * Posted by a class-home service tile: action is the code of what the class home opens.
 */
public class MyServiceEvent {
    public int action;

    public MyServiceEvent(int action) {
        this.action = action;
    }
}
