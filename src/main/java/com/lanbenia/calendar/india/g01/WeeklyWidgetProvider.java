/*
 * For each widget id, builds RemoteViews whose list is backed by WeeklyWidgetService, sets one
 * shared tap template that opens Splash, and pushes the result to AppWidgetManager.
 */
package com.lanbenia.calendar.india.g01;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

/** The weekly events widget: its list is filled by WeeklyWidgetService; a row tap opens the app's start. */
public class WeeklyWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        for (int id : appWidgetIds) {
            Intent service = new Intent(context, WeeklyWidgetService.class);
            service.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
            // Setting the intent's own URI as its data makes each id's intent distinct under
            // Intent.filterEquals, which ignores extras; without it every widget would share one
            // list adapter.
            service.setData(Uri.parse(service.toUri(Intent.URI_INTENT_SCHEME)));
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_weekly);
            views.setRemoteAdapter(R.id.lvWidget, service);
            // The rows' fill-in intents (EXTRA_ITEM) complete this template.
            views.setPendingIntentTemplate(R.id.lvWidget, PendingIntent.getActivity(context, 0,
                    new Intent(context, Splash.class), PendingIntent.FLAG_UPDATE_CURRENT
                    | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0)));
            manager.updateAppWidget(id, views);
        }
        super.onUpdate(context, manager, appWidgetIds);
    }
}
