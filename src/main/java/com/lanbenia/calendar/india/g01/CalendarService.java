package com.lanbenia.calendar.india.g01;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CalendarService extends Service {
    @Override
    public final IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final int onStartCommand(final Intent intent, final int flags, final int startId) {
        General.handleServiceStart(this);
        // START_STICKY makes the system recreate a killed service and call this again, possibly
        // with a null intent.
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            BroadcastListener broadcastListener = General.broadcastListener;
            if (broadcastListener != null) {
                // This throws if the receiver isn't registered on this context, leaving the shared
                // static fields unchanged.
                unregisterReceiver(broadcastListener);
                General.broadcastListener = null;
                General.listenerRegistered = false;
            }
        } catch (Exception e) {}
    }
}
