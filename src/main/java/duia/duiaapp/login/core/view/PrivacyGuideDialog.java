/*
 * Asks for privacy consent in a dialog that the back key and outside taps cannot close, so the
 * user has to choose a button. Agreeing first stores the consent through CourseTrackHelper and
 * then routes; refusing stores nothing and routes the same way. Routing goes to the parent
 * fragment when it implements OnPrivacyListener; otherwise agreeing recreates the host activity
 * and refusing posts AppExitEvent on the default EventBus.
 */
package duia.duiaapp.login.core.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.tool_core.helper.CourseTrackHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the user to agree to the privacy policy before the app starts its services.
 * Agreeing stores the consent; refusing posts {@link AppExitEvent}. When the dialog is shown by
 * a fragment that implements {@link OnPrivacyListener}, that fragment continues; otherwise the
 * host activity restarts, now with consent, and runs its start again.
 */
public class PrivacyGuideDialog extends DialogFragment {

    public interface OnPrivacyListener {
        void onAgree();

        void onDisagree();
    }

    public static PrivacyGuideDialog newInstance() {
        return new PrivacyGuideDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops the back key and outside taps from dismissing the dialog, which would leave the
        // user with no answer recorded.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("个人信息保护指引")
                .setMessage("欢迎使用本应用。我们将依据《用户协议》和《隐私政策》收集、使用和保护您的个人信息。"
                        + "请您阅读并同意后，再开始使用我们的服务。")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        agree();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        disagree();
                    }
                })
                .create();
    }

    private void agree() {
        // Stored before the routing, so the recreated activity finds the consent when it starts
        // again.
        CourseTrackHelper.setAgreedPrivacy(requireContext(), true);
        OnPrivacyListener listener = listener();
        if (listener != null) {
            listener.onAgree();
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // A dialog no longer attached to an activity skips this, leaving only the stored
                // consent.
                activity.recreate();
            }
        }
    }

    private void disagree() {
        OnPrivacyListener listener = listener();
        if (listener != null) {
            listener.onDisagree();
        } else {
            // Without a listening parent, the exit depends on whoever subscribes to AppExitEvent.
            EventBus.getDefault().post(new AppExitEvent());
        }
    }

    private OnPrivacyListener listener() {
        // Only the parent fragment is checked; a host activity that implements OnPrivacyListener
        // is ignored and gets the fallback.
        return getParentFragment() instanceof OnPrivacyListener
                ? (OnPrivacyListener) getParentFragment() : null;
    }
}
