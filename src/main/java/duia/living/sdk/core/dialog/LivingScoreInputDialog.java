/*
 * A dialog that takes its callback and draft text through getInstance and keeps them in fields.
 * Its view fills the input with the draft. OK sends back the text and its length, cancel sends
 * only the cancel, and both close the dialog.
 */
package duia.living.sdk.core.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import duia.living.sdk.R;
import duia.living.sdk.core.view.control.living.LivingScoreDialogCallBack;

/** The scoring tab's comment input: starts from the draft, hands back the text and its length, or is cancelled. */
public class LivingScoreInputDialog extends DialogFragment {
    private LivingScoreDialogCallBack callBack;
    private String text;

    public static LivingScoreInputDialog getInstance(LivingScoreDialogCallBack callBack, String text) {
        LivingScoreInputDialog dialog = new LivingScoreInputDialog();
        dialog.callBack = callBack;
        dialog.text = text;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lv_dialog_score_input, container, false);
        EditText input = view.findViewById(R.id.et_score_input);
        // A null draft leaves the input empty.
        input.setText(text);
        view.findViewById(R.id.tv_score_input_ok).setOnClickListener(v -> {
            String content = input.getText().toString();
            if (callBack != null) {
                // The text is not trimmed, and its length counts UTF-16 chars, so "good " gives 5.
                callBack.ScoreDialogClose(content, content.length());
            }
            // Runs even without a callback, so the dialog always closes.
            dismiss();
        });
        view.findViewById(R.id.tv_score_input_cancel).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.ScoreCancel();
            }
            dismiss();
        });
        return view;
    }
}
