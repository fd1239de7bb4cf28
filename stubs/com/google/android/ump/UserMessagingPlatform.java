// Stand-in for the User Messaging Platform (com.google.android.ump), which is not served here.
// One ConsentInformation per process; no form is ever shown: when consent is required the listener gets a FormError.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {
    public interface OnConsentFormDismissedListener { void onConsentFormDismissed(FormError error); }

    private static final ConsentInformation information = new ConsentInformation();

    public static ConsentInformation getConsentInformation(Context context) { return information; }

    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        // The listener runs before this method returns, whereas the platform calls it later, after
        // any form closes.
        listener.onConsentFormDismissed(information.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED
                ? new FormError() : null);
    }
}
