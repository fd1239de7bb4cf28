/*
 * Works with the IAB TCF consent values kept under IABTCF_ keys in the app's default shared
 * preferences. initAdsConsent sends a consent info update through consentManager. It then
 * initializes Mobile Ads unless GDPR applies without the needed consent, in which case the shared
 * ad view is hidden. hasGdprConsent makes that decision from the stored bit strings via
 * hasConsentBit. isAdsUpdateDue compares a stored day stamp with a configured number of days.
 */
package app.calendar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.MainCategory;
import com.lanbenia.calendar.india.g01.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Static helpers for ads consent management.
 */
public abstract class ConsentHelper {

    /**
     * Must be assigned before initAdsConsent runs; if it is null, that method stops quietly in its
     * catch.
     */
    public static ConsentInformation consentManager;
    private static final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    public static boolean hasGdprConsent(Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        String purposeConsents = "";
        if (sharedPreferences.getString("IABTCF_PurposeConsents", "") != null) {
            purposeConsents = sharedPreferences.getString("IABTCF_PurposeConsents", "");
        }
        String vendorConsents = "";
        if (sharedPreferences.getString("IABTCF_VendorConsents", "") != null) {
            vendorConsents = sharedPreferences.getString("IABTCF_VendorConsents", "");
        }
        String vendorLegitimateInterests = "";
        if (sharedPreferences.getString("IABTCF_VendorLegitimateInterests", "") != null) {
            vendorLegitimateInterests = sharedPreferences.getString("IABTCF_VendorLegitimateInterests", "");
        }
        String purposeLegitimateInterests = "";
        if (sharedPreferences.getString("IABTCF_PurposeLegitimateInterests", "") != null) {
            purposeLegitimateInterests = sharedPreferences.getString("IABTCF_PurposeLegitimateInterests", "");
        }
        // Vendor position 755 is read once from both vendor strings. Each of purposes 2, 7, 9 and
        // 10 passes if either its legitimate-interest bit and the vendor's are both 1, or its
        // consent bit and the vendor's are both 1. The first purpose that fails both ways returns
        // false, and a missing key reads as an empty string.
        final boolean hasVendorConsent = hasConsentBit(755, vendorConsents);
        final boolean hasVendorLegitimateInterest = hasConsentBit(755, vendorLegitimateInterests);
        for (final Integer n : Arrays.asList(2, 7, 9, 10)) {
            if ((!hasConsentBit(n, purposeLegitimateInterests) || !hasVendorLegitimateInterest) && (!hasConsentBit(n, purposeConsents) || !hasVendorConsent)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Positions are 1-based and must be at least 1. A string shorter than the position counts as
     * no consent, so an empty string is false everywhere. For example, position 2 in "01" is true.
     */
    public static boolean hasConsentBit(final int position, final String s) {
        return s.length() >= position && s.charAt(position - 1) == '1';
    }

    /**
     * True only when the stored yyyyMMdd stamp parses and lies at least show_consent_interval_days
     * whole days from now, in either direction. An empty or unparsable stamp, or any exception,
     * gives false.
     */
    public static boolean isAdsUpdateDue(MainCategory mc) {
        try {
            final int integer = mc.getResources().getInteger(R.integer.show_consent_interval_days);
            final String string = General.prefs.getString("SETTINGS_ADS_NO_FILL_LAST_UPDATE_TS", "");
            final Date now = new Date();
            final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            dateFormat.setTimeZone(General.timeZone);
            if (!string.isEmpty()) {
                try {
                    // Integer division truncates: a stamp 6 days and 20 hours away counts as 6, so
                    // with an interval of 7 this is false.
                    if (Math.abs((now.getTime() - dateFormat.parse(string).getTime()) / 86400000L) >= integer) {
                        return true;
                    }
                } catch (ParseException ex) {}
            }
        } catch (Exception ex) {
            return false;
        }
        return false;
    }

    public static void initAdsConsent(final Activity activity) {
        try {
            final ConsentRequestParameters updateCallback = new ConsentRequestParameters.Builder().build();
            final ConsentInformation manager = consentManager;
            final ActivityHolder successHolder = new ActivityHolder(activity);
            final ActivityHolder failureHolder = new ActivityHolder(activity);
            manager.requestConsentInfoUpdate(activity, updateCallback, successHolder, failureHolder);
            // The update request is asynchronous, so this check reads the TCF values already
            // stored rather than those from this request.
            final SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            if (sharedPreferences.getInt("IABTCF_gdprApplies", 0) == 1) {
                if (ConsentHelper.hasGdprConsent(activity)) {
                    MobileAds.initialize(activity);
                } else {
                    if (General.adView != null) {
                        General.adView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                MobileAds.initialize(activity);
            }
        } catch (Exception ex) {
            return;
        }
    }
}
