/*
 * Ad listener whose behavior depends on mode. Mode 0 serves a CalendarActivity and only records
 * whether an ad was filled. Any other mode serves the Splash screen, where it also shows or hides
 * General.adView, sets General.adVisible and marks the splash's adLoaded. Opened, clicked and
 * closed events do nothing.
 */
package app.calendar.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.Splash;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public final class FragmentCallback extends AdListener {

    public final int mode;
    /**
     * Cast to CalendarActivity for mode 0 and to Splash for every other mode, so a mismatched
     * activity throws ClassCastException.
     */
    public final FragmentActivity activity;

    public FragmentCallback(final FragmentActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        switch (this.mode) {
            default: {}
        }
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError error) {
        switch (this.mode) {
            default: {
                // Every failure hides the ad view, whatever the error, so General.adView must not
                // be null here.
                General.adVisible = false;
                General.adView.setVisibility(View.INVISIBLE);
                // Only "no fill" clears the stored ads-filled flag, and it is written only when
                // currently set.
                if (error.getCode() == AdRequest.ERROR_CODE_NO_FILL) {
                    final Splash splash = (Splash)this.activity;
                    if (General.isAdsFilled(splash)) {
                        General.setAdsFilled(splash, false);
                    }
                    break;
                }
                break;
            }
            case 0: {
                // Calendar mode leaves visibility alone and ignores every error except no fill.
                if (error.getCode() == AdRequest.ERROR_CODE_NO_FILL) {
                    final CalendarActivity calendarActivity = (CalendarActivity)this.activity;
                    if (General.isAdsFilled(calendarActivity)) {
                        General.setAdsFilled(calendarActivity, false);
                    }
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (this.mode) {
            default: {
                General.adVisible = true;
                General.adView.setVisibility(View.VISIBLE);
                final Splash splash = (Splash)this.activity;
                // Unlike the failure path, the filled flag is written on every load without first
                // checking its current value.
                General.setAdsFilled(splash, true);
                splash.adLoaded = true;
                break;
            }
            case 0: {
                General.setAdsFilled((CalendarActivity)this.activity, true);
                break;
            }
        }
    }

    @Override
    public final void onAdOpened() {
        switch (this.mode) {
            default: {}
        }
    }

    @Override
    public final void onAdClicked() {
        switch (this.mode) {
            default: {}
        }
    }
}
