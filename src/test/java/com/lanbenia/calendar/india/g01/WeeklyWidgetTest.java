/*
 * Checks the weekly widget's list through Robolectric's ShadowAppWidgetManager. add() stores a
 * single-day entry relative to today, and createWidget runs WeeklyWidgetProvider for a new widget
 * id. rows() inflates the RemoteViews the provider last set and reads each row's tvDesc text
 * through the list adapter. Entries outside the week must be left out, the rest sorted by date
 * after a today row, and General.updateWidgets must refresh an existing widget.
 */
package com.lanbenia.calendar.india.g01;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WeeklyWidgetTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private void add(int days, String title) {
        Calendar c = Calendar.getInstance(General.timeZone);
        c.add(Calendar.DAY_OF_MONTH, days);
        Date d = c.getTime();
        // The last argument is an empty reminder string, so these entries carry no reminder.
        General.addEventRange(d, d, 0, 0, false, "", title, "", "E", "", "", "");
    }

    /** The widget's list as a widget host shows it (setRemoteAdapter applies only inside an AppWidgetHostView). */
    private ListView widgetList(ShadowAppWidgetManager widgets, int id) {
        // widgetInfos and lastRemoteViews are private fields of Robolectric's shadow read by name;
        // if Robolectric renames them, getField fails here.
        Map<Integer, Object> infos = ReflectionHelpers.getField(widgets, "widgetInfos");
        RemoteViews views = ReflectionHelpers.getField(infos.get(id), "lastRemoteViews");
        // The cast assumes widget_weekly's root is the ListView.
        return (ListView) views.apply(ctx, new AppWidgetHostView(ctx));
    }

    private List<String> rows(ShadowAppWidgetManager widgets, int id) {
        ListView list = widgetList(widgets, id);
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position.
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.tvDesc)).getText().toString());
        }
        return texts;
    }

    @Test
    public void widgetListsTheWeekInDateOrderWithTodayFirst() {
        General.initialize(ctx, true);
        General.prefs.edit().putString("SETTINGS_FILTER_EVENT", "").commit(); // no built-in entries
        // Added out of date order so the expected list tests sorting. Day 8 and yesterday lie
        // outside the window of tomorrow through day seven.
        add(3, "Third");
        add(1, "First");
        add(7, "Seventh");
        add(8, "Too late");
        add(-1, "Yesterday");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(ctx));
        int id = widgets.createWidget(WeeklyWidgetProvider.class, R.layout.widget_weekly);
        // todayPlaceholder heads the list even though no entry falls on today.
        assertEquals(List.of(General.todayPlaceholder, "First", "Third", "Seventh"), rows(widgets, id));

        add(2, "Second");
        // rows() reads lastRemoteViews, so "Second" appears only if updateWidgets pushed new views
        // to this widget id.
        General.updateWidgets(ctx);
        assertEquals(List.of(General.todayPlaceholder, "First", "Second", "Third", "Seventh"), rows(widgets, id));
    }
}
