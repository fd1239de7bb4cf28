/*
 * Each call builds a new factory around the application context rather than the service, starting
 * from an empty raw ArrayList.
 */
package com.lanbenia.calendar.india.g01;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.calendar.ui.WeeklyEventViewsFactory;

import java.util.ArrayList;

/** Hands the weekly widget's list its rows: a WeeklyEventViewsFactory with this context and an empty list. */
public class WeeklyWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        WeeklyEventViewsFactory factory = new WeeklyEventViewsFactory();
        factory.context = getApplicationContext();
        factory.events = new ArrayList();
        return factory;
    }
}
