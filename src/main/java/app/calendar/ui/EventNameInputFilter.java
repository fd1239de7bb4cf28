/*
 * Strips General.separator from typed or pasted entry text.
 */
package app.calendar.ui;

import android.text.InputFilter;
import android.text.Spanned;

import com.lanbenia.calendar.india.g01.General;

/** Keeps General.separator (the record field delimiter) out of an entry's text. */
public final class EventNameInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        // Returning null keeps the input as typed; otherwise the text comes back without
        // separators, as a plain String, so any spans are dropped.
        return text.contains(General.separator) ? text.replace(General.separator, "") : null;
    }
}
