/*
 * Initializes Mobile Ads from the stored TCF state. When IABTCF_gdprApplies is 1, hasGdprConsent
 * must pass; otherwise the shared ad view is hidden with INVISIBLE, which keeps its space. A
 * missing flag reads as 0 and initializes directly. Initialization errors are swallowed.
 */
package app.calendar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.ads.MobileAds;

import com.lanbenia.calendar.india.g01.General;

/**
 * Starts ads according to the stored consent state.
 */
public final class ConsentInitializer {

    public final Activity activity;

    public ConsentInitializer(final Activity activity) {
        this.activity = activity;
    }

    public final void initAds() {
        final SharedPreferences sharedPreferences = this.activity.getSharedPreferences(
                this.activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // Unlike ConsentHelper.initAdsConsent, no consent update is requested here; only values
        // already stored are read.
        final int gdprApplies = sharedPreferences.getInt("IABTCF_gdprApplies", 0);
        if (gdprApplies == 1) {
            if (ConsentHelper.hasGdprConsent(this.activity)) {
                try {
                    MobileAds.initialize(this.activity);
                } catch (Exception ex) {
                    return;
                }
            } else if (General.adView != null) {
                General.adView.setVisibility(View.INVISIBLE);
            }
        } else {
            try {
                MobileAds.initialize(this.activity);
            } catch (Exception ex) {
                return;
            }
        }
    }
}
