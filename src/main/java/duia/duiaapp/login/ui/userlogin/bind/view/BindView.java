/*
 * Groups the view contracts of post-login binding. IBindSetNick gives the nickname and user id and
 * hears of the update or the refusal.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

/** The views of binding an account after login. */
public interface BindView {

    /** Setting the nickname of an account that has none. */
    interface IBindSetNick {
        String getInputNick();

        int getUserId();

        void onError();

        void updateUserName(String nick);

        /** The nickname is taken; the server's message. */
        void failNick(String message);
    }
}
