/*
 * Mutable holder of a numeric state code and a text message. The state starts at 0 and the message
 * at null until a step sets them.
 */
package duia.living.sdk.core.helper.init.chain;

/**
 * The state that the init chain's steps hand on to each other.
 */
public class StateMessage {
    private int state;
    private String message;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
