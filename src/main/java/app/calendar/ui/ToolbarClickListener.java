/*
 * Handles the month view's toolbar buttons, with the constructor's mode choosing the action: open
 * the year and month picker, page back or forward, jump to today, open a search dialog, or share
 * the shown month's entries as text. Every action except paging goes through host.calendarListener
 * and does nothing when it is null. The search branch rebuilds activity.mainDialog from a layout
 * and loads entries for a span of years into activity.filteredItems. It then narrows them with
 * CalendarActivity.filterEvents into activity.selectedItems and gives the toggles, year range view
 * and search box listeners that share those views. The share branch collects the month's entries
 * and sends them through a chooser.
 */
package app.calendar.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.R;
import com.lanbenia.calendar.india.g01.SlidingDrawer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import me.bendik.simplerangeview.SimpleRangeView;

import net.colindodd.toggleimagebutton.ToggleImageButton;

import hirondelle.date4j.DateTime;

public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * 0 and 1 open the year and month picker, 2 and 3 page back and forward, 4 selects today, 5
     * opens search, and any other value shares the month.
     */
    public final int mode;
    public final MonthView host;

    public ToolbarClickListener(MonthView fragment, int mode){
        this.mode = mode;
        host = fragment;
    }

    @Override
    public final void onClick(View view){
        CalendarActivity activity;
        Calendar calendar;
        StringBuilder text;
        switch(mode){
            case 0:
                // Mode 0 also needs host.pickerEnabled, while mode 1 opens the picker whenever a
                // listener exists.
                if(host.calendarListener != null && host.pickerEnabled){
                    host.calendarListener.showYearMonthPicker(host.month, host.year);
                }
                return;
            case 1:
                if(host.calendarListener != null){
                    host.calendarListener.showYearMonthPicker(host.month, host.year);
                }
                return;
            case 2:
                // Paging is relative to the page change listener's current page, and no bounds are
                // checked here.
                host.pager.setCurrentItem(host.pageChangeListener.currentPage - 1);
                return;
            case 3:
                host.pager.setCurrentItem(host.pageChangeListener.currentPage + 1);
                return;
            case 4:
                if(host.calendarListener != null){
                    // Today is taken in the device's default time zone, not the General.timeZone
                    // used elsewhere in this class.
                    host.selectDate(DateTime.today(TimeZone.getDefault()));
                }
                return;
            case 5:
                if(host.calendarListener != null){
                    activity = host.calendarListener.activity;
                    // If the shared dialog is already showing, the click is ignored, so its
                    // current content is not replaced.
                    if(activity.mainDialog.isShowing()) return;
                    SlidingDrawer drawer = activity.drawer;
                    drawer.close();
                    drawer.invalidate();
                    drawer.requestLayout();

                    Button btnClose;
                    int fromYear, toYear;
                    ArrayList<EventItem> results;
                    RecyclerView resultList;
                    SimpleRangeView yearRange;
                    ToggleImageButton tgbTask, tgbEvent, tgbBirthday, tgbFavorite;
                    EventDialogDismissListener dismissListener;
                    SearchView searchView;
                    
                    // activity.mainDialog is reused, so this replaces whatever layout it held, and
                    // every view below is looked up in the new layout.
                    activity.mainDialog.setContentView(R.layout.dialog_search);
                    searchView = activity.mainDialog.findViewById(R.id.searchView);
                    resultList = activity.mainDialog.findViewById(R.id.lvResult);
                    btnClose = activity.mainDialog.findViewById(R.id.btnClose);
                    tgbTask = activity.mainDialog.findViewById(R.id.tgbTask);
                    tgbEvent = activity.mainDialog.findViewById(R.id.tgbEvent);
                    tgbBirthday = activity.mainDialog.findViewById(R.id.tgbBirthday);
                    tgbFavorite = activity.mainDialog.findViewById(R.id.tgbFavorite);
                    yearRange = activity.mainDialog.findViewById(R.id.rvYearRange);

                    // On API level 35 and above, the root gets margins equal to the stored top and
                    // bottom insets; below that, the layout's own parameters are kept.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                        RelativeLayout rlRoot = activity.mainDialog.findViewById(R.id.rlRoot);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.setMargins(0, General.topInset, 0, General.bottomInset);
                        rlRoot.setLayoutParams(layoutParams);
                    }
                    
                    // Each toggle gets an on and an off drawable, each wrapped from its own
                    // getDrawable call and then tinted. For task, event and birthday, both states
                    // use one image and differ only in tint.
                    Drawable off = AppCompatResources.getDrawable(activity, R.drawable.task_off);
                    Drawable enabled = DrawableCompat.wrap(off);
                    enabled.setTint(ContextCompat.getColor(activity, R.color.image_view_enabled_tintColor));
                    off = AppCompatResources.getDrawable(activity, R.drawable.task_off);
                    Drawable disabled = DrawableCompat.wrap(off);
                    disabled.setTint(ContextCompat.getColor(activity, R.color.image_view_disabled_tintColor));
                    tgbTask.setDrawableOn(enabled);
                    tgbTask.setDrawableOff(disabled);

                    off = AppCompatResources.getDrawable(activity, R.drawable.cal_off);
                    enabled = DrawableCompat.wrap(off);
                    enabled.setTint(ContextCompat.getColor(activity, R.color.image_view_enabled_tintColor));
                    off = AppCompatResources.getDrawable(activity, R.drawable.cal_off);
                    disabled = DrawableCompat.wrap(off);
                    disabled.setTint(ContextCompat.getColor(activity, R.color.image_view_disabled_tintColor));
                    tgbEvent.setDrawableOn(enabled);
                    tgbEvent.setDrawableOff(disabled);

                    off = AppCompatResources.getDrawable(activity, R.drawable.birthday_off);
                    enabled = DrawableCompat.wrap(off);
                    enabled.setTint(ContextCompat.getColor(activity, R.color.image_view_enabled_tintColor));
                    off = AppCompatResources.getDrawable(activity, R.drawable.birthday_off);
                    disabled = DrawableCompat.wrap(off);
                    disabled.setTint(ContextCompat.getColor(activity, R.color.image_view_disabled_tintColor));
                    tgbBirthday.setDrawableOn(enabled);
                    tgbBirthday.setDrawableOff(disabled);

                    // Favourite differs from the others: its on and off states use separate images
                    // with the same tint colour.
                    off = AppCompatResources.getDrawable(activity, R.drawable.favorite_on);
                    enabled = DrawableCompat.wrap(off);
                    enabled.setTint(ContextCompat.getColor(activity, R.color.favorite_tint_color));
                    off = AppCompatResources.getDrawable(activity, R.drawable.favorite_off);
                    disabled = DrawableCompat.wrap(off);
                    disabled.setTint(ContextCompat.getColor(activity, R.color.favorite_tint_color));
                    tgbFavorite.setDrawableOn(enabled);
                    tgbFavorite.setDrawableOff(disabled);

                    // Initial filter: task, event and birthday on, favourite off. These states
                    // feed the first filterEvents call.
                    tgbTask.setChecked(true);
                    tgbEvent.setChecked(true);
                    tgbBirthday.setChecked(true);
                    tgbFavorite.setChecked(false);

                    tgbTask.invalidate();
                    tgbEvent.invalidate();
                    tgbBirthday.invalidate();
                    tgbFavorite.invalidate();

                    // Seven years, the 4th and 5th selected
                    yearRange.setCount(7);
                    yearRange.setStart(3);
                    yearRange.setEnd(4);
                    // The span starts three years before the shown year, so index 3 maps to that
                    // year. For shown year Y, fromYear is Y-3, toYear is Y+4, rangeStart is Y and
                    // rangeEnd is Y+1.
                    fromYear = activity.calendarFragment.year - 3;
                    toYear = fromYear + yearRange.getCount();
                    calendar = Calendar.getInstance(General.timeZone);
                    calendar.set(fromYear, Calendar.JANUARY, 1, 0, 0, 0);
                    Date fromDate = calendar.getTime();

                    calendar.set(toYear, Calendar.DECEMBER, 31, 23, 59, 59);
                    Date toDate = calendar.getTime();

                    dismissListener = new EventDialogDismissListener(0, activity);
                    // Search data is reloaded from General each time the dialog opens.
                    General.searchData = General.loadSearchData();
                    // The labels and range listeners receive the same fromYear that the index
                    // arithmetic below uses.
                    yearRange.setOnRangeLabelsListener(new YearRangeLabelsListener(fromYear, 10));
                    yearRange.setOnChangeRangeListener(new YearRangeChangeListener(activity, fromYear, searchView, tgbEvent, tgbTask, tgbBirthday, tgbFavorite, resultList));

                    // filteredItems keeps every entry in the loaded span. filterEvents narrows it
                    // by the selected years, the query text and the four toggle states, and the
                    // one resulting list is shared by selectedItems, the adapter and calendarSync.
                    activity.filteredItems = activity.getEntriesInRange(fromDate, toDate, "SETB", false);
                    int rangeStart = fromYear + yearRange.getStart();
                    int rangeEnd = fromYear + yearRange.getEnd();
                    
                    results = activity.selectedItems = CalendarActivity.filterEvents(activity.filteredItems, rangeStart, rangeEnd, searchView.getQuery().toString(), tgbEvent.isChecked(), tgbTask.isChecked(), tgbBirthday.isChecked(), tgbFavorite.isChecked());
                    activity.entryAdapter = new EventAdapter(activity, results, true, new YearMonthDialogHelper(activity));
                    resultList.setLayoutManager(new LinearLayoutManager(activity));
                    resultList.setAdapter(activity.entryAdapter);
                    activity.calendarSync.attachToRecyclerView(resultList, activity.entryAdapter, activity.selectedItems);
                    resultList.invalidate();

                    // These listeners are attached only after the first list is built, so the
                    // setChecked calls above trigger none of them. Each toggle's listener gets the
                    // other three toggles and its own int code.
                    tgbTask.setOnCheckedChangeListener(new ToggleCheckListener(activity, fromYear, yearRange, searchView, tgbEvent, tgbBirthday, tgbFavorite, resultList, 2));
                    tgbEvent.setOnCheckedChangeListener(new ToggleCheckListener(activity, fromYear, yearRange, searchView, tgbTask, tgbBirthday, tgbFavorite, resultList, 3));
                    tgbBirthday.setOnCheckedChangeListener(new ToggleCheckListener(activity, fromYear, yearRange, searchView, tgbEvent, tgbTask, tgbFavorite, resultList, 0));
                    tgbFavorite.setOnCheckedChangeListener(new ToggleCheckListener(activity, fromYear, yearRange, searchView, tgbEvent, tgbTask, tgbBirthday, resultList, 1));                
                    searchView.setOnQueryTextListener(new SearchQueryListener(activity, fromYear, yearRange, tgbEvent, tgbTask, tgbBirthday, tgbFavorite, resultList));
                    // The dismiss listener is set before show, so it also runs when the dialog is
                    // closed with btnClose.
                    activity.mainDialog.setOnDismissListener(dismissListener);
                    btnClose.setOnClickListener(new DismissClickListener(activity.mainDialog, 0));
                    activity.mainDialog.show();
                }
                return;
            default:
                if(host.calendarListener != null){
                    activity = host.calendarListener.activity;

                    SlidingDrawer drawer = activity.drawer;
                    drawer.close();
                    drawer.invalidate();
                    drawer.requestLayout();

                    calendar = Calendar.getInstance(General.timeZone);
                    // calendarFragment.month is one-based, hence the minus one for Calendar.
                    calendar.set(activity.calendarFragment.year, activity.calendarFragment.month - 1, 1, 0, 0, 0);
                    Date fromDate = calendar.getTime();
                    // The end comes from adding a month, stepping back a day and adding a second.
                    // For month 2 of a common year, February 1 00:00:00 becomes March 1, then
                    // February 28, giving February 28 00:00:01.
                    calendar.add(Calendar.MONTH, 1);
                    calendar.add(Calendar.DATE, -1);
                    calendar.add(Calendar.SECOND, 1);
                    Date toDate = calendar.getTime();
                    
                    ArrayList<EventItem> events = activity.getEntriesInRange(fromDate, toDate, "SETB", false);
                    String monthYearText = "";
                    String eventDate;
                    text = new StringBuilder();
                    // The title uses General.getLocale; if formatting throws, the title stays
                    // empty and the text starts with the blank line.
                    try{
                        SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", General.getLocale());
                        sdf.setTimeZone(General.timeZone);
                        
                        monthYearText = sdf.format(fromDate);
                    }
                    catch(Exception e){}
                    int length;
                    for(EventItem rangeItem : events){
                        String note = rangeItem.title;
                        // Four-character dates get the shown year put in front to make eight
                        // characters, and longer ones are cut to their first eight, so the parse
                        // below sees only the yyyyMMdd part.
                        eventDate = rangeItem.date.trim();
                        if(eventDate.length() == 4){
                            eventDate = activity.calendarFragment.year + eventDate;
                        }
                        if(eventDate.length() > 8){
                            eventDate = eventDate.substring(0, 8).trim();
                        }
                        // Parsing uses Locale.US for fixed digits, and the output gives the day
                        // number and weekday name in General.getLocale. When parsing fails, the
                        // raw date string is shared as it is.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
                        sdf.setTimeZone(General.timeZone);
                        try{
                            Date date = sdf.parse(eventDate);
                            sdf = new SimpleDateFormat("dd EEEE", General.getLocale());
                            sdf.setTimeZone(General.timeZone);
                            eventDate = sdf.format(date);
                        }
                        catch(Exception e){}
                        // The first entry starts the text with no separator, and each later one
                        // comes after a blank line.
                        length = text.length();
                        if(length == 0){
                            text = new StringBuilder(eventDate + "\n" + note);
                        }
                        else{
                            text.append("\n\n" + eventDate + "\n" + note);
                        }
                    }

                    // With no entries, the shared text is just the month title followed by two
                    // line breaks.
                    text = new StringBuilder(monthYearText + "\n\n" + text.toString());
                    // A plain-text ACTION_SEND inside a chooser lets the user pick the receiving
                    // app, with General.shareSubject as the subject.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, General.shareSubject);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, text.toString());
                    activity.startActivity(Intent.createChooser(sendIntent, activity.getResources().getText(R.string.share)));
                }
                return;
        }
    }
}
