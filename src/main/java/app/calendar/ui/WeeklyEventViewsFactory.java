/*
 * Feeds a home-screen collection widget with one row per event from now through seven days later,
 * in General's time zone. reload runs on creation and on every data-set change: it initializes
 * General, refills the events list from loadWeekEvents, sorts it and adds a today placeholder when
 * needed. getCount and getViewAt then read that same list by position. context and events are
 * assigned from outside before reload runs. A row's date header shows only when its day differs
 * from the row above, so list order matters.
 */
package app.calendar.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.R;

import app.calendar.util.DateDisplay;
import androidx.core.content.ContextCompat;

import sorting.EventOrderComparator;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * Supplies the rows of the weekly events widget: the events from today up to seven days ahead,
 * plus a placeholder row for today when the first event falls on another day.
 */
public final class WeeklyEventViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    public Context context;
    /**
     * Rows in display order. reload refills this list in place and onDestroy empties it, so
     * getCount and getViewAt always read the object reload fills.
     */
    public ArrayList events;
    public int favoriteColor;

    /**
     * Returns the events whose yyyyMMdd day key lies between today's key and the key seven days
     * ahead, both ends included, under the filter stored in preferences. The keys are compared as
     * integers, which keeps calendar order across month and year ends because the digits run from
     * year down to day.
     */
    public static ArrayList loadWeekEvents() {
        Date dateC = Calendar.getInstance(General.timeZone).getTime();
        Calendar now = Calendar.getInstance(General.timeZone);
        now.setTime(dateC);
        // Adding to DAY_OF_MONTH carries into the next month or year, so the end key is a real day
        // seven days on.
        now.add(Calendar.DAY_OF_MONTH, 7);
        Date dateE = now.getTime();

        String fType = General.prefs.getString("SETTINGS_FILTER_EVENT", General.getDefaultEventFilter());
        ArrayList vEvents = General.getEvents(General.eventStore, dateC, dateE, fType, "SETB", "");

        DateFormat keyFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        keyFormat.setTimeZone(General.timeZone);
        String firstDayText = keyFormat.format(dateC);
        String lastDayText = keyFormat.format(dateE);
        int firstDay = 0;
        int lastDay = 0;
        // If either key fails to parse, lastDay stays 0, so only an event whose day parses to 0
        // could pass the range check and the week comes back empty.
        try {
            firstDay = Integer.parseInt(firstDayText);
            lastDay = Integer.parseInt(lastDayText);
        } catch (Exception ex) {
        }

        ArrayList weekEvents = new ArrayList();
        Iterator event = vEvents.iterator();
        while (event.hasNext()) {
            EventItem tempEvent = (EventItem) event.next();
            try {
                // A date shorter than eight characters, including a four-character MMdd date, or
                // one with non-digits in its first eight, throws here and the event is left out.
                int day = Integer.parseInt(tempEvent.date.substring(0, 8));
                if (day >= firstDay && day <= lastDay) {
                    weekEvents.add(tempEvent);
                }
            } catch (Exception ex) {
            }
        }
        return weekEvents;
    }

    @Override
    public final void onCreate() {
        reload();
    }

    @Override
    public final void onDataSetChanged() {
        reload();
    }

    /**
     * Rebuilds events for the current day. If initialization or reading today's key fails, it
     * returns before touching events, so the previous rows stay. A failure while loading leaves
     * whatever part of the list was built.
     */
    public final void reload() {
        String tDate = "";
        try {
            General.initialize(context, true);
            General.filterEventKeys = context.getResources().getStringArray(R.array.Filter_Event_Key_Value);
            General.filterState = General.readFilterState();
            favoriteColor = ContextCompat.getColor(context, R.color.favorite_tint_color);

            Date dateC = Calendar.getInstance(General.timeZone).getTime();
            DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
            df.setTimeZone(General.timeZone);
            tDate = df.format(dateC);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        ArrayList vEvents = events;

        try {
            // The list is cleared and refilled rather than reassigned, so it stays the object the
            // other methods read.
            vEvents.clear();
            vEvents.addAll(loadWeekEvents());
            Collections.sort(vEvents, new EventOrderComparator(3));
            // The placeholder carries today's yyyyMMdd key, so today has a row even with no event
            // on it.
            EventItem zEvent = new EventItem(tDate, General.todayPlaceholder);
            if (vEvents.size() > 0) {
                EventItem firstEvent = (EventItem) vEvents.get(0);
                String fEventDate = firstEvent.date;
                if (fEventDate.length() > 8) {
                    fEventDate = fEventDate.substring(0, 8).trim();
                }
                // Only the first sorted event is checked. When its day differs from today, the
                // placeholder is added and the list is sorted again so the placeholder takes its
                // ordered place.
                if (fEventDate.compareToIgnoreCase(tDate) != 0) {
                    vEvents.add(zEvent);
                    Collections.sort(vEvents, new EventOrderComparator(3));
                }
            } else {
                // An empty week still gets the placeholder, so the widget shows at least one row
                // whenever reload gets this far.
                vEvents.add(zEvent);
                Collections.sort(vEvents, new EventOrderComparator(3));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        // getCount returns 0 after this until reload runs again.
        events.clear();
    }

    @Override
    public final int getCount() {
        return events.size();
    }

    @Override
    public final RemoteViews getViewAt(int position) {
        // The row is returned even when filling it fails, so a bad entry or position still yields
        // a row with the layout's default content instead of an exception.
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_weekly_event_item);

        if (events != null) {
            try {
                if (events.size() > 0) {
                    String sDate = ((EventItem) events.get(position)).date.trim();
                    String sKind = ((EventItem) events.get(position)).type;
                    String sTitle = ((EventItem) events.get(position)).title.trim();
                    String sAsset = ((EventItem) events.get(position)).icon.trim();
                    String sColor = ((EventItem) events.get(position)).color.trim();
                    String sStatus = ((EventItem) events.get(position)).status;
                    String sLocation = ((EventItem) events.get(position)).altDescription.trim();
                    String sFFlagT = ((EventItem) events.get(position)).flags.trim();

                    Bundle extras = new Bundle();
                    // The row position travels under this extra key in the fill-in intent on
                    // layoutWidget, which is merged into the widget's click template when the row
                    // is tapped.
                    extras.putInt("com.lanbenia.calendar.india.g01.EXTRA_ITEM", position);
                    Intent fillInIntent = new Intent();
                    fillInIntent.putExtras(extras);
                    row.setOnClickFillInIntent(R.id.layoutWidget, fillInIntent);

                    if (!sLocation.isEmpty()) {
                        sTitle = sLocation;
                    }

                    // The status badge is shown only for events of type T, compared ignoring case.
                    boolean showStatus = sKind.compareToIgnoreCase("T") == 0;
                    DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
                    df.setTimeZone(General.timeZone);
                    Calendar c = Calendar.getInstance(General.timeZone);

                    String tDate = df.format(c.getTime());
                    String yearLong = tDate.substring(0, 4);

                    // Keep only the yyyyMMdd part
                    if (sDate.length() > 8) {
                        sDate = sDate.substring(0, 8).trim();
                    }

                    // A four-character date (MMdd) gets the current year in front
                    String fullDate;
                    if (sDate.length() == 4) {
                        fullDate = yearLong + sDate;
                    } else {
                        fullDate = sDate;
                    }

                    // A date that does not parse as yyyyMMdd stops the filling here, leaving the
                    // icon, texts and visibilities at the layout defaults.
                    try {
                        Date date = df.parse(fullDate);
                        c.setTime(date);

                        String tempDate;
                        if (fullDate.equalsIgnoreCase(tDate)) {
                            tempDate = context.getString(R.string.today).toUpperCase(General.getLocale()) + " "
                                    + DateDisplay.formatListDate(context, date, General.getLocale());
                        } else {
                            tempDate = DateDisplay.formatListDate(context, date, General.getLocale());
                        }

                        if (sAsset.length() == 0) {
                            row.setViewVisibility(R.id.ivIcon, View.GONE);
                        } else {
                            row.setViewVisibility(R.id.ivIcon, View.VISIBLE);
                            AssetManager assets = context.getAssets();
                            Bitmap icon = null;
                            try {
                                InputStream iconStream = assets.open(sAsset);
                                icon = BitmapFactory.decodeStream(iconStream);
                                iconStream.close();
                            } catch (IOException e) {
                            }
                            row.setImageViewBitmap(R.id.ivIcon, icon);
                        }

                        if (sColor.length() > 0) {
                            int borderColor = General.parseColor(sColor);
                            // A color that parses to fully transparent is treated like an empty
                            // color and gets the grey border drawable.
                            if (borderColor == Color.TRANSPARENT) {
                                row.setInt(R.id.tvIcon, "setBackgroundResource", R.drawable.border_grey);
                            } else {
                                row.setInt(R.id.tvIcon, "setBackgroundColor", borderColor);
                            }
                        } else {
                            row.setInt(R.id.tvIcon, "setBackgroundResource", R.drawable.border_grey);
                        }

                        if (showStatus) {
                            row.setViewVisibility(R.id.tvStatus, View.VISIBLE);
                            row.setInt(R.id.tvStatus, "setBackgroundResource", General.statusBackground(context, sStatus));
                        } else {
                            row.setViewVisibility(R.id.tvStatus, View.GONE);
                        }

                        row.setTextViewText(R.id.tvDesc, sTitle);
                        row.setViewVisibility(R.id.relHeader, View.VISIBLE);

                        // Consecutive events on one day share a single header, because the date is
                        // hidden when this row's day matches the row above. The first row always
                        // shows its date.
                        if (position > 0) {
                            // The previous date is cut to eight characters, or prefixed with the
                            // current year when it has four, before it is compared with this row's
                            // sDate.
                            String prevDate = ((EventItem) events.get(position - 1)).date.trim();
                            if (prevDate.length() > 8) {
                                prevDate = prevDate.substring(0, 8).trim();
                            } else if (prevDate.length() == 4) {
                                prevDate = yearLong + prevDate;
                            }
                            if (sDate.compareToIgnoreCase(prevDate) == 0) {
                                row.setViewVisibility(R.id.tvDate, View.GONE);
                            } else {
                                row.setViewVisibility(R.id.tvDate, View.VISIBLE);
                            }
                        } else {
                            row.setViewVisibility(R.id.tvDate, View.VISIBLE);
                        }

                        row.setTextViewText(R.id.tvDate, tempDate);
                        row.setTextViewText(R.id.tvStatus, General.statusLabels[General.getEntryStatusIndex(sStatus)]);

                        boolean isFavorite = sFFlagT.contains("F");
                        if (isFavorite) {
                            row.setInt(R.id.ivFavorite, "setColorFilter", favoriteColor);
                            row.setViewVisibility(R.id.ivFavorite, View.VISIBLE);
                        } else {
                            row.setViewVisibility(R.id.ivFavorite, View.GONE);
                        }

                        // The status strip is hidden only when it would hold nothing: no icon, no
                        // status badge and no favorite mark.
                        if (sAsset.length() == 0 && !showStatus && !isFavorite) {
                            row.setViewVisibility(R.id.llStatus, View.GONE);
                        } else {
                            row.setViewVisibility(R.id.llStatus, View.VISIBLE);
                        }
                    } catch (ParseException pe) {
                    }
                }
            } catch (Exception ex) {
            }
        }

        return row;
    }

    @Override
    public final RemoteViews getLoadingView() {
        // Returning null uses the default loading view.
        return null;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
}
