/*
 * One click listener whose action, and the types of owner and arg, depend on kind. Kind 3 needs an
 * EventAdapter owner and a String arg. Kind 4 needs a MonthPickListener owner and a TaskHolder
 * arg. Kind 6 needs an ActionClickListener owner, whose own owner is a Context, and a Dialog arg.
 * Any other kind does nothing.
 */
package app.calendar.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.view.View;

import animation.target.TaskHolder;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.General;

/**
 * Click roles by kind: 3 copies a row's text (fields joined by General.separator) to the clipboard,
 * 4 opens the row's entry (the TaskHolder holds its Date and EventItem) through the MonthPickListener,
 * 6 resets the settings to their defaults and closes the confirm dialog.
 */
public final class TextClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public TextClickListener(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    public TextClickListener(MonthPickListener listener, TaskHolder holder, int kind, boolean unused) {
        // Forwards with the holder as arg, the shape kind 4 casts to.
        this(listener, kind, holder);
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: {
                EventAdapter adapter = (EventAdapter) owner;
                // The clip is kept on the adapter as well as set on the clipboard, and the
                // adapter's context must be a CalendarActivity for the button refresh that
                // follows.
                adapter.clipData = ClipData.newPlainText("", (String) arg);
                adapter.clipboardManager.setPrimaryClip(adapter.clipData);
                ((CalendarActivity) adapter.context).updateButtonStates();
                return;
            }
            case 4:
                ((MonthPickListener) owner).onEventSelected((TaskHolder) arg);
                return;
            case 6:
                // Settings are reset before the confirm dialog is dismissed.
                General.resetSettings((Context) ((ActionClickListener) owner).owner);
                ((Dialog) arg).dismiss();
                return;
            default:
        }
    }
}
