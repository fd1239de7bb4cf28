/*
 * Runs one CalendarJobService job on a worker thread: the start work runs only while stopRequested
 * is unset, and running is always cleared before the job is reported finished.
 */
package com.lanbenia.calendar.india.g01;

import android.app.job.JobParameters;

/** One run of CalendarJobService on its own thread: listener and reminder check, then the job is finished. */
public class JobWorker implements Runnable {
    final CalendarJobService service;
    final JobParameters params;

    public JobWorker(CalendarJobService service, JobParameters params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void run() {
        if (!service.stopRequested) {
            General.handleServiceStart(service);
        }
        service.running = false;
        // The false argument tells the scheduler not to reschedule this run, whether or not the
        // start work ran.
        service.jobFinished(params, false);
    }
}
