/*
 * Handles two clicks in one class, chosen by mode. The first constructor serves mode 1, a row's
 * options button: it turns the row's key into a Date and opens EventAdapter.showDatePicker on it.
 * The second constructor serves mode 0, the picker's OK: it moves the entry at position to the
 * picked day, removes it from the list and refreshes the activity. Each constructor sets only the
 * fields its mode reads, and the rest stay null.
 */
package app.calendar.ui;

import android.app.Dialog;
import android.view.View;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.DatePickerView;
import com.lanbenia.calendar.india.g01.General;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Mode 1, a row's options button: opens EventAdapter.showDatePicker on the entry's day. Mode 0, that
 * picker's OK: moves the entry to the picked day (General.changeDate) and drops it from the list.
 */
public final class EventActionListener implements View.OnClickListener {
    public final EventAdapter adapter;
    public final int position, mode;
    public String date, currentYear;
    public DatePickerView picker;
    public Date day;
    public ArrayList items;
    public Dialog dialog;

    public EventActionListener(EventAdapter adapter, String type, String date, String currentYear, int position, String altDescription, int mode) {
        this.adapter = adapter;
        this.date = date;
        this.currentYear = currentYear;
        this.position = position;
        this.mode = mode;
    }

    public EventActionListener(EventAdapter adapter, DatePickerView picker, Date day, ArrayList items, int position, Dialog dialog, int mode) {
        this.adapter = adapter;
        this.picker = picker;
        this.day = day;
        this.items = items;
        this.position = position;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        keyFormat.setTimeZone(General.timeZone);
        if (mode == 1) {
            // A four-character MMdd key gets currentYear in front, and a suffixed key is cut to
            // yyyyMMdd before parsing.
            String key = date.trim().length() == 4 ? currentYear + date.trim() : date.trim();
            try {
                EventAdapter.showDatePicker(adapter, keyFormat.parse(key.length() > 8 ? key.substring(0, 8) : key), adapter.items, position);
            } catch (Exception e) {
            }
            return;
        }
        Date picked = picker.getSelectedDate();
        ArrayList moved = new ArrayList();
        // General.changeDate takes a list, so the single entry is wrapped in one.
        moved.add(items.get(position));
        // Both days are compared as yyyyMMdd in General.timeZone, so the time of day is ignored;
        // the same day, or a failed changeDate, leaves the list untouched.
        if (!keyFormat.format(picked).equals(keyFormat.format(day)) && General.changeDate(picked, moved)) {
            // The row is removed only after the store has changed, and position must still point
            // at the same entry in items.
            items.remove(position);
            adapter.notifyDataSetChanged();
            CalendarActivity activity = (CalendarActivity) adapter.context;
            activity.updateButtonStates();
            General.refreshViews(activity);
            General.refreshData(activity);
        }
        // The picker closes whether or not anything moved.
        dialog.dismiss();
    }
}
