package com.lanbenia.calendar.india.g01;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class CalendarJobService extends JobService {
    boolean stopRequested = false;
    boolean running = false;
    @Override
    public final boolean onStartJob(JobParameters params) {
        running = true;

        Thread thread = new Thread(new JobWorker(this, params));
        thread.start();

        // True tells the scheduler the work keeps running on the worker thread after this returns.
        return running;
    }

    @Override
    public final boolean onStopJob(final JobParameters jobParameters) {
        try {
            BroadcastListener broadcastListener = General.broadcastListener;
            if (broadcastListener != null) {
                unregisterReceiver(broadcastListener);
                General.broadcastListener = null;
                General.listenerRegistered = false;
            }
        } catch (Exception e) {}
        stopRequested = true;
        // True asks the scheduler to reschedule the interrupted job.
        return running;
    }
}
