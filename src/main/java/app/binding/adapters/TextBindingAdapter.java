package app.binding.adapters;

import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * The text setters the binding classes call: a text view gets new text only when it differs from
 * what it shows, so that an unchanged value keeps the cursor and selection of an edit field.
 */
public class TextBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (text != null && oldText != null && TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }

    public static void setSpannableText(TextView view, Spannable text) {
        view.setText(text, TextView.BufferType.SPANNABLE);
    }
}
