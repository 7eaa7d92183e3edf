package standin.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.TreeSet;

/**
 * Stand-in for the pages of the question-bank, mock-exam and video modules, which are not in the repo (the
 * question bank's home, chapter and recite pages, the mock exam's pages, the video player): it names the module's
 * page (extra "page") and what it was opened with (its other extras: sku, type, chapter, exam points, course,
 * lecture), one a line.
 */
public class ModulePageActivity extends AppCompatActivity {

    /** Opens the page of the name with the extras given as name, value, name, value... */
    public static void open(Context context, String page, Object... extras) {
        Intent intent = new Intent(context, ModulePageActivity.class).putExtra("page", page);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra((String) extras[i], String.valueOf(extras[i + 1]));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder(String.valueOf(getIntent().getStringExtra("page")));
        Bundle extras = getIntent().getExtras();
        for (String name : extras == null ? new TreeSet<String>() : new TreeSet<>(extras.keySet())) {
            if (!name.equals("page")) {
                text.append('\n').append(name).append(": ").append(extras.get(name));
            }
        }
        TextView page = new TextView(this);
        page.setText(text);
        setContentView(page);
    }
}
