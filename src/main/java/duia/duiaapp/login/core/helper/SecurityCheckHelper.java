/*
 * Shows a dialog with a random four-digit number and a numeric input box. Only when the trimmed
 * input equals that number does it call the listener's onPass; otherwise it shows a toast, and
 * either way the dialog closes.
 */
package duia.duiaapp.login.core.helper;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.tool_core.helper.ToastHelper;

import java.util.Random;

/**
 * The security check before a login after many failures: the user types the four digits shown.
 * (It stands in for the captcha service, which can't be had here.) Only a right answer passes.
 */
public class SecurityCheckHelper {

    public interface OnPassListener {
        void onPass();
    }

    private static final SecurityCheckHelper INSTANCE = new SecurityCheckHelper();
    /**
     * One generator shared by every check.
     */
    private final Random random = new Random();

    public static SecurityCheckHelper getInstance() {
        return INSTANCE;
    }

    public void check(Activity activity, OnPassListener listener) {
        // nextInt(9000) gives 0 to 8999, so the answer is 1000 to 9999 and always has four digits
        // without a leading zero.
        final String answer = String.valueOf(1000 + random.nextInt(9000));
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(activity)
                .setTitle("安全验证")
                .setMessage("请输入 " + answer)
                .setView(input)
                .setPositiveButton("验证", (dialog, which) -> {
                    // A wrong answer closes the dialog too, so another try needs a new check call,
                    // which draws a new number.
                    if (answer.equals(input.getText().toString().trim())) {
                        listener.onPass();
                    } else {
                        ToastHelper.show("验证失败");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
