/*
 * Converts HTML to spans and replaces each URL span with a clickable span over the same text. It
 * then puts the result in the view and adds the movement method that lets taps reach those spans.
 */
package duia.duiaapp.login.core.helper;

import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import duia.duiaapp.login.core.view.NormalWebViewActivity;

/**
 * Shows HTML in a text view, its links opening in the login's web page (titled by the link's text)
 * instead of a browser.
 */
public class LoginCommonHelper {

    public static void interceptHyperLink(TextView textView, String html) {
        Spanned spanned = Html.fromHtml(html);
        // Copied into a builder so that spans can be removed and added.
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        for (final URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            // The start and end are read before removeSpan, because the span's bounds are no
            // longer available once it is removed.
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            // The page title is the link's visible text.
            final String title = text.subSequence(start, end).toString();
            text.removeSpan(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(widget.getContext(), NormalWebViewActivity.class);
                    intent.putExtra("title", title);
                    // The URL is read from the removed span when the tap happens, with leading and
                    // trailing whitespace trimmed.
                    intent.putExtra("url", link.getURL().trim());
                    widget.getContext().startActivity(intent);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        // Without a link movement method, taps never reach the clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
