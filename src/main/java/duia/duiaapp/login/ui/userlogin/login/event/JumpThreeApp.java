/*
 * An immutable EventBus payload: the type is set once in the constructor and is only read back
 * after that.
 */
package duia.duiaapp.login.ui.userlogin.login.event;

/** Posted after login for the sister apps that share the login; type 1: logged in. */
public class JumpThreeApp {

    private final int type;

    public JumpThreeApp(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
