package pay.webview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the billing module's web pay page. It loads no page and takes no payment: it only
 * shows the address it was opened with (extra "url"), and reports no result.
 */
public class PayWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        String url = getIntent().getStringExtra("url");
        text.setText(url == null ? "" : url);
        setContentView(text);
    }
}
