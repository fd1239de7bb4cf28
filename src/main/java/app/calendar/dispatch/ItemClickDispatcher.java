/*
 * Handles a tap on a month-grid cell by checking the tapped date against the grid's limits and
 * then building the per-day event dialog on the host activity. The switch has only a default
 * branch, so every kind treats target as a MonthView. Once the date passes the minimum, maximum
 * and disabled-date checks, the activity's selected, start and end dates are set to it. The dialog
 * layout is then inflated, its views are looked up and some are stored on activity fields, and
 * spinners and default values are filled. The day's events are loaded into a RecyclerView adapter
 * and the moon phase is drawn. Listeners that share these views, the host and the tapped Date are
 * attached, and the dialog is shown; nothing happens when the MonthView has no listener or the
 * dialog is already showing.
 */
package app.calendar.dispatch;

import android.os.Build;
import app.calendar.util.DateDisplay;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.ui.ActionClickListener;
import app.calendar.ui.CheckBoxVisibilityListener;
import app.calendar.ui.DateRangeClickListener;
import app.calendar.ui.DateResetClickListener;
import app.calendar.ui.DateSelectionListener;
import app.calendar.ui.DateFieldClickListener;
import app.calendar.ui.DismissClickListener;
import app.calendar.ui.EditCancelListener;
import app.calendar.ui.EntryEditListener;
import app.calendar.ui.EventAdapter;
import app.calendar.ui.EventDialogDismissListener;
import app.calendar.ui.ActivityClickListener;
import app.calendar.ui.IconGridAdapter;
import app.calendar.ui.IconQueryListener;
import app.calendar.ui.IconResetListener;
import app.calendar.ui.IconSelectedListener;
import app.calendar.ui.IntervalSelectedListener;
import app.calendar.ui.LayoutToggleClickListener;
import app.calendar.ui.MonthView;
import app.calendar.ui.PasteClickListener;
import app.calendar.ui.ShareClickListener;
import app.calendar.ui.StopConditionSelectedListener;
import app.calendar.ui.TimePickClickListener;
import app.calendar.ui.YearMonthDialogHelper;
import hirondelle.date4j.DateTime;
import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.DatePickerView;
import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.MoonDayView;
import com.lanbenia.calendar.india.g01.MoonPhaseCalculator;
import com.lanbenia.calendar.india.g01.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

import datepicker.DatePickerListener;
import animation.target.TaskHolder;
import app.calendar.util.DateConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Item-click listener whose {@code kind} selects the action. */
public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    /**
     * Both values are final and set only here, so one instance behaves the same way on every click
     * it receives.
     */
    public ItemClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * A tap on a date of the month grid: target is the MonthView (kind 4). If target does not
     * match its kind, the cast throws ClassCastException.
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // With only a default branch, the value of kind never changes the path taken.
        switch (kind) {
            default: {
                MonthView monthView = (MonthView)target;
                // The grid position i is used directly as the index into the MonthView's dates
                // list, so the order of the grid's cells and the order of that list must match.
                DateTime day = (DateTime) monthView.dates.get(i);
                YearMonthDialogHelper host = monthView.calendarListener;
                // Without a listener there is no activity to host the dialog, so the tap is
                // ignored.
                if (host != null) {
                    // When ignoreLimits is set, all three checks below are skipped and any cell
                    // can open the dialog.
                    if (!monthView.ignoreLimits) {
                        DateTime minDate = monthView.minDateTime;
                        // compareTo below zero means the day is strictly earlier, so minDate
                        // itself stays selectable; with minDate on the 5th, a tap on the 4th
                        // returns while a tap on the 5th goes on.
                        if (minDate != null && day.compareTo(minDate) < 0) {
                            return;
                        }

                        DateTime maxDate = monthView.maxDateTime;
                        // The maximum is inclusive in the same way: only days strictly after
                        // maxDate are rejected, and a null maxDate sets no upper bound.
                        if (maxDate != null && day.compareTo(maxDate) > 0) {
                            return;
                        }

                        ArrayList excludedDates = monthView.disableDates;
                        // indexOf compares with equals, so a date is blocked only when an equal
                        // DateTime is in the list; a null list blocks nothing.
                        if (excludedDates != null && excludedDates.indexOf(day) != -1) {
                            return;
                        }
                    }

                    // This one Date object is passed to the edit, add, share, paste and date-range
                    // listeners below, so all of them work on the tapped day.
                    Date date = DateConverter.toDate(day);
                    CalendarActivity activity = host.activity;
                    // If the dialog is already open, a further tap does nothing, so the dialog the
                    // user sees is not rebuilt under them.
                    if (!activity.mainDialog.isShowing()) {
                        // selectedDate must be set here because General.getEvents reads it further
                        // down to load this day's entries.
                        activity.selectedDate = date;
                        // Fields are read in General.timeZone so year, month and day match that
                        // zone. MONTH is zero-based, so March reads 2 and month becomes 3.
                        Calendar calendar = Calendar.getInstance(General.timeZone);
                        calendar.setTime(date);
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
                        calendar.set(Calendar.DAY_OF_MONTH, 31);
                        // Start and end both begin as the tapped day; endDate feeds the end-date
                        // text and startDate the picker further down.
                        activity.startDate = date;
                        activity.endDate = date;
                        DateDisplay.applyLanguage(activity, General.getLocale());
                        // setContentView replaces the previous content, so every view below is
                        // looked up fresh on each tap and the activity fields that hold views are
                        // replaced with the new instances.
                        activity.mainDialog.setContentView(R.layout.dialog_event);
                        TextView tvDate = activity.mainDialog.findViewById(R.id.tvDate);
                        RelativeLayout relList = activity.mainDialog.findViewById(R.id.relList);
                        // Views stored on activity fields, unlike the locals here, stay reachable
                        // from the activity after this method returns.
                        activity.entryRecycler = activity.mainDialog.findViewById(R.id.list);
                        Button addButton = activity.mainDialog.findViewById(R.id.btnAdd);
                        activity.shareButton = activity.mainDialog.findViewById(R.id.btnCopy);
                        activity.pasteButton = activity.mainDialog.findViewById(R.id.btnPaste);
                        activity.copyButton = activity.mainDialog.findViewById(R.id.btnShare);
                        Button closeButton = activity.mainDialog.findViewById(R.id.btnClose);
                        activity.emptyView = activity.mainDialog.findViewById(R.id.textNoEvent);
                        RelativeLayout relEdit = activity.mainDialog.findViewById(R.id.relEdit);
                        ImageView ivIcon = activity.mainDialog.findViewById(R.id.ivIcon);
                        ImageView ivReset = activity.mainDialog.findViewById(R.id.ivReset);
                        activity.eventColorIcon = activity.mainDialog.findViewById(R.id.ivColor);
                        activity.eraseIcon = activity.mainDialog.findViewById(R.id.ivErase);
                        RelativeLayout rlRepeat = activity.mainDialog.findViewById(R.id.rlRepeat);
                        LinearLayout llInterval = activity.mainDialog.findViewById(R.id.llInterval);
                        LinearLayout llFrom = activity.mainDialog.findViewById(R.id.llFrom);
                        RelativeLayout rlStopCondition = activity.mainDialog.findViewById(R.id.rlStopCondition);
                        EditText etEvent = activity.mainDialog.findViewById(R.id.etEvent);
                        MaterialSpinner spInterval = activity.mainDialog.findViewById(R.id.spInterval);
                        EditText etInterval = activity.mainDialog.findViewById(R.id.etInterval);
                        TextView textUnit = activity.mainDialog.findViewById(R.id.textUnit);
                        MaterialSpinner spStopCondition = activity.mainDialog.findViewById(R.id.spStopCondition);
                        TextView textStartDate = activity.mainDialog.findViewById(R.id.textStartDate);
                        TextView textEndDate = activity.mainDialog.findViewById(R.id.textEndDate);
                        TextView textFrom = activity.mainDialog.findViewById(R.id.textFrom);
                        TextView textTimes = activity.mainDialog.findViewById(R.id.textTimes);
                        EditText etTimes = activity.mainDialog.findViewById(R.id.etTimes);
                        CheckBox chkMoveToLast = activity.mainDialog.findViewById(R.id.chkMoveToLast);
                        Button btnOKEdit = activity.mainDialog.findViewById(R.id.btnOKEdit);
                        Button btnCancelEdit = activity.mainDialog.findViewById(R.id.btnCancelEdit);
                        RelativeLayout relGridIcon = activity.mainDialog.findViewById(R.id.relGridIcon);
                        GridView gridIcon = activity.mainDialog.findViewById(R.id.gridIcon);
                        Button btnCancelIcon = activity.mainDialog.findViewById(R.id.btnCancelIcon);
                        android.widget.SearchView searchView = activity.mainDialog.findViewById(R.id.searchView);
                        RelativeLayout relDatePicker = activity.mainDialog.findViewById(R.id.relDatePicker);
                        DatePickerView datepickerView = activity.mainDialog.findViewById(R.id.datepickerView);
                        Button btnCancelDatePicker = activity.mainDialog.findViewById(R.id.btnCancelDatePicker);
                        Button btnOKDatePicker = activity.mainDialog.findViewById(R.id.btnOKDatePicker);
                        TextView textSelectedMonth = activity.mainDialog.findViewById(R.id.textSelectedMonth);
                        TextView textSelectedDay = activity.mainDialog.findViewById(R.id.textSelectedDay);
                        TextView textSelectedYear = activity.mainDialog.findViewById(R.id.textSelectedYear);
                        TextView textEntryStatus = activity.mainDialog.findViewById(R.id.textEntryStatus);
                        MaterialSpinner spEntryType = activity.mainDialog.findViewById(R.id.spEntryType);
                        MaterialSpinner spEntryStatus = activity.mainDialog.findViewById(R.id.spEntryStatus);
                        CheckBox chkNotification = activity.mainDialog.findViewById(R.id.chkNotification);
                        RelativeLayout rlNotification = activity.mainDialog.findViewById(R.id.rlNotification);
                        MaterialSpinner spNotificationIntervalUnit = activity.mainDialog.findViewById(R.id.spNotificationIntervalUnit);
                        MaterialSpinner spNotificationBeforeAfter = activity.mainDialog.findViewById(R.id.spNotificationBeforeAfter);
                        EditText etNotificationInterval = activity.mainDialog.findViewById(R.id.etNotificationInterval);
                        TextView tvNotificationTime = activity.mainDialog.findViewById(R.id.tvNotificationTime);
                        // From API 35, the root gets top and bottom margins from General.topInset
                        // and General.bottomInset, so content clears the system bars.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                            LinearLayout rl = activity.mainDialog.findViewById(R.id.llRoot);
                            // These new FrameLayout parameters fill the parent both ways and
                            // replace whatever parameters the layout file gave the root, so only
                            // the inset margins set next apply.
                            ViewGroup.MarginLayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            lp.setMargins(0, General.topInset, 0, General.bottomInset);
                            rl.setLayoutParams(lp);
                        }

                        MoonDayView moonDayView = activity.mainDialog.findViewById(R.id.moonDayView);
                        // The interval, stop-condition, entry-type and entry-status spinners each
                        // take their items from a string-array resource through General.toList, so
                        // item order follows the resource order.
                        ArrayAdapter<String> eventInterval = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, General.toList(activity.getResources().getStringArray(R.array.event_interval)));
                        eventInterval.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spInterval.setAdapter(eventInterval);
                        ArrayAdapter<String> stopCondition = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, General.toList(activity.getResources().getStringArray(R.array.event_stop_condition)));
                        stopCondition.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spStopCondition.setAdapter(stopCondition);
                        ArrayAdapter<String> stopEntryType = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, General.toList(activity.getResources().getStringArray(R.array.Entry_Type_Display)));
                        stopEntryType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spEntryType.setAdapter(stopEntryType);
                        ArrayAdapter<String> stopEntryStatus = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, General.toList(activity.getResources().getStringArray(R.array.Entry_Status_Display)));
                        stopEntryStatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spEntryStatus.setAdapter(stopEntryStatus);
                        // setFilters replaces any filters from the layout, so the activity's
                        // eventNameFilter is the only one applied to the event name.
                        etEvent.setFilters(new InputFilter[]{activity.eventNameFilter});
                        // Clearing the transformation method shows typed characters as they are;
                        // the interval, times and notification-interval fields each start at 1.
                        etInterval.setTransformationMethod(null);
                        etInterval.setText("1");
                        etTimes.setTransformationMethod(null);
                        etTimes.setText("1");
                        // Move-to-last starts checked even though it is hidden further down, so it
                        // is already on when it is shown later.
                        chkMoveToLast.setChecked(true);
                        etNotificationInterval.setTransformationMethod(null);
                        etNotificationInterval.setText("1");
                        ArrayAdapter<String> stopNotificationIntervalUnit = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, General.toList(activity.getResources().getStringArray(R.array.Notification_Interval_Unit_Display)));
                        stopNotificationIntervalUnit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spNotificationIntervalUnit.setAdapter(stopNotificationIntervalUnit);
                        // Both notification spinners start on their first item.
                        spNotificationIntervalUnit.setSelectedIndex(0);
                        ArrayAdapter<String> stopNotificationBeforeAfter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, General.toList(activity.getResources().getStringArray(R.array.Notification_Before_After_Display)));
                        stopNotificationBeforeAfter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spNotificationBeforeAfter.setAdapter(stopNotificationBeforeAfter);
                        spNotificationBeforeAfter.setSelectedIndex(0);
                        // The default time is kept in two forms: raw as the view's tag and
                        // formatted as its text; the same raw string is also handed to the edit,
                        // OK, add and paste listeners.
                        String notificationTime = General.getDefaultNotificationTime();
                        tvNotificationTime.setTag(notificationTime);
                        tvNotificationTime.setText(General.formatTime(notificationTime));
                        // The checkbox has just been inflated, so this matches the notification
                        // section to the layout's initial checked state; later clicks go to
                        // CheckBoxVisibilityListener.
                        if (chkNotification.isChecked()) {
                            rlNotification.setVisibility(View.VISIBLE);
                        } else {
                            rlNotification.setVisibility(View.GONE);
                        }

                        chkNotification.setOnClickListener(new CheckBoxVisibilityListener(chkNotification, rlNotification, 0));
                        tvNotificationTime.setOnClickListener(new TimePickClickListener(activity, 1, tvNotificationTime));
                        // The same list object becomes both activity.entries and the adapter's
                        // data, so a change made through either reference is seen by the other.
                        ArrayList filter = General.getEvents(activity, activity.eventFilter, activity.selectedDate);
                        activity.entries = filter;
                        // The adapter's edit listener is given the edit panel's views, the host,
                        // the default notification time and the tapped Date, all from this dialog
                        // instance.
                        activity.entryAdapter = new EventAdapter(activity, filter,
                                false, new EntryEditListener(
                                chkMoveToLast, chkNotification, etEvent, etNotificationInterval, ivIcon, ivReset,
                                llFrom, llInterval, rlRepeat, rlStopCondition, relList, relEdit, relGridIcon,
                                relDatePicker, rlNotification, textEntryStatus, tvNotificationTime, spInterval,
                                spStopCondition, spEntryType, spEntryStatus, spNotificationBeforeAfter,
                                spNotificationIntervalUnit, host, notificationTime, date));
                        activity.entryRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                        activity.entryRecycler.setAdapter(activity.entryAdapter);
                        // calendarSync receives the recycler, adapter and entries list that were
                        // just assigned, so all three must be set before this call.
                        activity.calendarSync.attachToRecyclerView(activity.entryRecycler, activity.entryAdapter, activity.entries);
                        activity.entryRecycler.invalidate();
                        // This starting layout of the edit panel is set before
                        // IntervalSelectedListener is attached below with the same row views.
                        rlRepeat.setVisibility(View.VISIBLE);
                        llFrom.setVisibility(View.VISIBLE);
                        llInterval.setVisibility(View.GONE);
                        rlStopCondition.setVisibility(View.GONE);
                        chkMoveToLast.setVisibility(View.GONE);
                        // One formatted string serves both the dialog title and, through
                        // toDisplayText, the start-date field.
                        String dateText = DateDisplay.formatDialogDate(activity, date, General.getLocale());
                        tvDate.setText(dateText);
                        textStartDate.setText(General.toDisplayText(dateText));
                        textFrom.setText(R.string.on_date);
                        textUnit.setText(R.string.days);
                        textTimes.setVisibility(View.GONE);
                        etTimes.setVisibility(View.GONE);
                        textEntryStatus.setVisibility(View.GONE);
                        spEntryStatus.setVisibility(View.GONE);

                        // Moon data is computed for the tapped year and month, and the per-day
                        // arrays are indexed from zero, so day 1 reads element 0 and day 31 reads
                        // element 30.
                        try {
                            activity.moonPhaseCalculator.calculate(year, month);
                            MoonPhaseCalculator calculator = activity.moonPhaseCalculator;
                            double[] fractions = calculator.phaseAngles;
                            double fraction = fractions[dayOfMonth - 1];
                            int phase = calculator.phaseIndexes[dayOfMonth - 1];
                            int primaryColor = General.parseColor(General.moonLightColor);
                            moonDayView.lightColor = primaryColor;
                            moonDayView.shadowColor = General.parseColor(General.moonShadowColor);
                            moonDayView.setPhase(General.prefs.getString("SETTINGS_HEMISPHERE", General.defaultHemisphere), phase, fraction);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // When the setting is off the moon view is only hidden; its phase was
                        // still computed above.
                        if (General.prefs.getBoolean("SETTINGS_SHOW_MOON_PHASE", General.defaultShowMoonPhase)) {
                            moonDayView.setVisibility(View.VISIBLE);
                        } else {
                            moonDayView.setVisibility(View.GONE);
                        }

                        // endDate still equals the tapped date here, so the end field shows the
                        // same day as the start field, but formatted with formatDate rather than
                        // formatDialogDate.
                        textEndDate.setText(General.toDisplayText(DateDisplay.formatDate(activity, activity.endDate, General.getLocale())));
                        CalendarActivity.markSelectedDate(datepickerView, activity.startDate, 1);
                        datepickerView.setDatePickerListener(new DatePickerListener());
                        List emptyEvents = Collections.EMPTY_LIST;
                        datepickerView.refresh();
                        // The picker starts on the clicked day.
                        datepickerView.selectDate(activity.startDate);
                        datepickerView.scrollToDate(activity.startDate);
                        // The spinners call these with the picked index after an item click.
                        spInterval.setOnItemSelectedListener(new IntervalSelectedListener(textFrom, llFrom, llInterval, rlStopCondition, chkMoveToLast, textEndDate, textTimes, etTimes, textUnit, 0));
                        spStopCondition.setOnItemSelectedListener(new StopConditionSelectedListener(textEndDate, textTimes, etTimes, 0));
                        spEntryType.setOnItemSelectedListener(new TaskHolder(spEntryStatus, 10, textEntryStatus));
                        // Only the event list shows at first; INVISIBLE keeps the space of the
                        // edit, icon-grid and date-picker panels, unlike GONE.
                        relList.setVisibility(View.VISIBLE);
                        relEdit.setVisibility(View.INVISIBLE);
                        relGridIcon.setVisibility(View.INVISIBLE);
                        relDatePicker.setVisibility(View.INVISIBLE);
                        activity.updateButtonStates();
                        ivReset.setVisibility(View.GONE);
                        activity.eraseIcon.setVisibility(View.GONE);
                        // iconKeys is set before the grid adapter is built; the adapter itself
                        // takes iconTitles and an empty string.
                        activity.iconKeys = General.iconFiles;
                        gridIcon.setAdapter(new IconGridAdapter(activity, activity.iconTitles, ""));
                        // The icon selection listener gets all four panels plus ivIcon and
                        // ivReset, and ivReset starts GONE from the step above.
                        gridIcon.setOnItemClickListener(new IconSelectedListener(activity, ivIcon, ivReset, relList, relEdit, relGridIcon, relDatePicker, 0));
                        searchView.setOnQueryTextListener(new IconQueryListener(activity, gridIcon, 2));
                        ivReset.setOnClickListener(new IconResetListener(activity, ivIcon, ivReset, 0));
                        activity.eraseIcon.setOnClickListener(new ActivityClickListener(activity, 4));
                        ivIcon.setOnClickListener(new LayoutToggleClickListener(relEdit, relGridIcon, 0));
                        activity.eventColorIcon.setOnClickListener(new ActivityClickListener(activity, 5));
                        // The two date-field listeners share the picker and the three
                        // selected-date labels; apart from the field itself, the last argument, 0
                        // for start and 1 for end, is the only difference.
                        textStartDate.setOnClickListener(new DateFieldClickListener(activity, datepickerView, textStartDate, textSelectedMonth, textSelectedDay, textSelectedYear, relDatePicker, relList, relEdit, relGridIcon, 0));
                        textEndDate.setOnClickListener(new DateFieldClickListener(activity, datepickerView, textEndDate, textSelectedMonth, textSelectedDay, textSelectedYear, relDatePicker, relList, relEdit, relGridIcon, 1));
                        // The picker's selection callback is assigned as a field and receives the
                        // same three labels the date-field listeners receive.
                        datepickerView.onDateSelectedListener = new DateSelectionListener(textSelectedMonth, textSelectedDay, textSelectedYear, 1);
                        btnOKDatePicker.setOnClickListener(new DateRangeClickListener(host, textStartDate, datepickerView, textEndDate, relList, relEdit, relGridIcon, relDatePicker, 0));
                        btnCancelDatePicker.setOnClickListener(new LayoutToggleClickListener(relEdit, relDatePicker, 1));
                        // The OK listener gets the tapped Date and the default notification time
                        // captured above, not values read from the activity later.
                        btnOKEdit.setOnClickListener(new ActionClickListener(host, etEvent, spInterval, spStopCondition, spEntryType, spEntryStatus, tvNotificationTime, spNotificationIntervalUnit, spNotificationBeforeAfter, chkNotification, etNotificationInterval, etInterval, etTimes, chkMoveToLast, date, notificationTime, rlNotification, rlRepeat, llFrom, llInterval, rlStopCondition, relList, relEdit, relGridIcon, relDatePicker, textEntryStatus, ivIcon, ivReset));
                        addButton.setOnClickListener(new DateResetClickListener(host, date, textStartDate, textEndDate, spStopCondition, etTimes, etEvent, etInterval, ivIcon, ivReset, spInterval, chkMoveToLast, chkNotification, etNotificationInterval, spNotificationBeforeAfter, spNotificationIntervalUnit, tvNotificationTime, notificationTime, rlNotification, rlRepeat, llFrom, llInterval, rlStopCondition, relList, relEdit, relGridIcon, relDatePicker));
                        activity.copyButton.setOnClickListener(new ShareClickListener(host, date, 0));
                        activity.shareButton.setOnClickListener(new ShareClickListener(host, date, 1));
                        activity.pasteButton.setOnClickListener(new PasteClickListener(chkNotification, chkMoveToLast, etEvent, etNotificationInterval, ivIcon, ivReset, llFrom, llInterval, rlNotification, rlRepeat, rlStopCondition, relList, relEdit, relGridIcon, relDatePicker, tvNotificationTime, textEntryStatus, spInterval, spStopCondition, spEntryType, spEntryStatus, spNotificationBeforeAfter, spNotificationIntervalUnit, host, notificationTime, date));
                        // However the dialog is closed, the dismiss listener set below runs, since
                        // a Dialog reports every dismissal to its listener.
                        closeButton.setOnClickListener(new DismissClickListener(activity.mainDialog, 0));
                        btnCancelIcon.setOnClickListener(new LayoutToggleClickListener(relEdit, relGridIcon, 1));
                        btnCancelEdit.setOnClickListener(new EditCancelListener(activity, relList, relEdit, relGridIcon, relDatePicker, activity.mainDialog));
                        // The dismiss listener is attached before show, so even a dismissal right
                        // after showing reaches EventDialogDismissListener.
                        activity.mainDialog.setOnDismissListener(new EventDialogDismissListener(3, activity));
                        // show comes last, after every view and listener is in place; from now on
                        // isShowing is true and further taps are ignored until the dialog closes.
                        activity.mainDialog.show();
                    }
                }

            }
        }
    }
}
