/*
 * Holds a final flag fixed at construction, so each change between showing and hiding needs a new
 * event.
 */
package com.evdanix.ai_class.event;

/**
 * Shows (true) or hides (false) the mini-program entry while a chapter list scrolls.
 */
public class MiniProjectShowEvent {
    private final boolean show;

    public MiniProjectShowEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
