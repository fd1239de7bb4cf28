/*
 * Starts a consent information update for an activity. It first marks an update as requested on
 * the shared ConsentState, then queues a task on that state's client executor. The task carries
 * the client, the activity and a fresh AdsUpdateCallback.
 */
package app.calendar.ui;

import adrequest.AdsUpdateCallback;
import ads.AdsInitializer;
import consent.ConsentClient;
import consent.ConsentExecutor;
import consent.ConsentState;

// Not compiled. The User Messaging Platform internals that initAdsConsent had inlined; in the build they are one
// requestConsentInfoUpdate call on the stand-in (stubs/com/google/android/ump).
public abstract class ConsentHelper {

    /**
     * Must be set before initAdsConsent runs, because that method reads it and its lock without a
     * null check.
     */
    public static ConsentState consentManager;

    public static void initAdsConsent(final Activity activity) {
            final AdsUpdateCallback updateCallback = new AdsUpdateCallback();
            final ConsentState manager = consentManager;
            // The update flag is set under the manager's lock before the update task is queued.
            synchronized (manager.lock) {
                manager.updateRequested = true;
            }
            final ConsentClient client = manager.client;
            final androidx.media.g_2 updateTask =
                    new androidx.media.g_2(client, activity, updateCallback, successHolder, failureHolder, 5);
            ((ConsentExecutor) client.executor).execute(updateTask);
    }
}
