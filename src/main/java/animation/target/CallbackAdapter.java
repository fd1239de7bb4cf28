package animation.target;

import android.content.Context;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.General;

import app.calendar.ui.ConsentInitializer;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import app.calendar.ui.EventItem;
import app.calendar.ui.EventAdapter;
import app.calendar.ui.SwipeDeleteCallback;
import app.calendar.ui.SwipeRemoveListener;

import java.util.ArrayList;

/**
 * Shared implementation of several callbacks; {@code kind} selects the behaviour
 * and {@code target} holds the object the callback works on.
 */
public final class CallbackAdapter implements UserMessagingPlatform.OnConsentFormDismissedListener, SwipeRemoveListener {

    /**
     * Selects which branch each callback method runs; it is fixed at construction, while target
     * may be replaced later.
     */
    public final int kind;
    public Object target;

    @Override
    public void onConsentFormDismissed(FormError result) {
        ((ConsentInitializer) this.target).initAds();
    }

    @Override
    public void removeEntry(int index) {
        // An index outside the list throws before anything is deleted.
        EventAdapter adapter = ((SwipeDeleteCallback) this.target).adapter;
        ArrayList items = adapter.items;
        // The key is read and deleted before the row is removed from the list; reversing these
        // steps would read the wrong entry.
        General.deleteEvent(((EventItem) items.get(index)).date, "");
        items.remove(index);
        adapter.notifyDataSetChanged();
        try {
            Context context = adapter.context;
            // Buttons are refreshed only when the adapter's context is a CalendarActivity;
            // failures there are ignored.
            if (context instanceof CalendarActivity) {
                ((CalendarActivity) context).updateButtonStates();
            }
        } catch (Exception e) {
        }
    }

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
