/*
 * Checks the consent gate for ads. hasGdprConsent reads TCF values from the app's default shared
 * preferences. The home screen's startup then either initialises ads and shows the ad view or
 * leaves both off. tcf rewrites those preferences on every call, so each case sees only the values
 * it passes.
 */
package app.calendar.ui;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.MainCategory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsentHelperTest {
    /**
     * A vendor string 755 characters long with a 1 only in the last place, so only vendor 755 is
     * granted.
     */
    private static final String VENDOR = "0".repeat(754) + "1";

    private static SharedPreferences tcf(Context c, String purposes, String vendors, String purposeLi, String vendorLi) {
        // "<package>_preferences" is the default shared preferences file, where the TCF keys are
        // stored.
        SharedPreferences p = c.getSharedPreferences(c.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // clear() drops the previous case's keys, including IABTCF_gdprApplies. commit() writes
        // synchronously, so the next check reads the new values at once.
        p.edit().clear().putString("IABTCF_PurposeConsents", purposes).putString("IABTCF_VendorConsents", vendors)
                .putString("IABTCF_PurposeLegitimateInterests", purposeLi)
                .putString("IABTCF_VendorLegitimateInterests", vendorLi).commit();
        return p;
    }

    @Test
    public void gdprConsentNeedsPurposes2791011WithVendor755() {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        // Each character is one purpose, 1-based, so ten 1s grant purposes 1 through 10.
        tcf(a, "1111111111", VENDOR, "", "");
        assertTrue(ConsentHelper.hasGdprConsent(a));
        // purpose 2 only by legitimate interest, the rest by consent
        tcf(a, "1011111111", VENDOR, "01", VENDOR);
        assertTrue(ConsentHelper.hasGdprConsent(a));
        tcf(a, "1111111101", VENDOR, "", "");          // purpose 9 missing
        assertFalse(ConsentHelper.hasGdprConsent(a));
        // One character ends long before position 755, so that vendor counts as not granted.
        tcf(a, "1111111111", "1", "", "");             // vendor 755 missing
        assertFalse(ConsentHelper.hasGdprConsent(a));
        // Nine characters stop before purpose 10. A missing position must count as refused, not as
        // an error.
        tcf(a, "111111111", VENDOR, "", "");           // too short for purpose 10
        assertFalse(ConsentHelper.hasGdprConsent(a));
    }

    @Test
    public void homeScreenStartsAdsOnlyWithConsentWhereGdprApplies() {
        Context app = RuntimeEnvironment.getApplication();
        General.initialize(app, true);
        // a no-fill stamp older than the consent interval makes the check due
        General.prefs.edit().putString("SETTINGS_ADS_NO_FILL_LAST_UPDATE_TS", "20000101").commit();
        // A plain View takes the ad view's place so its visibility can be read after startup.
        General.adView = new View(app);
        // Cleared so the assert below reflects only this startup.
        MobileAds.initialized = false;
        // GDPR applies but nothing is granted: startup must neither initialise ads nor make the ad
        // view visible.
        tcf(app, "", "", "", "").edit().putInt("IABTCF_gdprApplies", 1).commit();
        Robolectric.buildActivity(MainCategory.class).setup();
        assertFalse(MobileAds.initialized);
        assertEquals(View.INVISIBLE, General.adView.getVisibility());

        // consent required: the form (none here) is dismissed, then ads start with the stored consent
        ConsentInformation info = UserMessagingPlatform.getConsentInformation(app);
        info.setConsentStatus(ConsentInformation.ConsentStatus.REQUIRED);
        tcf(app, "1111111111", VENDOR, "", "").edit().putInt("IABTCF_gdprApplies", 1).commit();
        Robolectric.buildActivity(MainCategory.class).setup();
        info.setConsentStatus(ConsentInformation.ConsentStatus.NOT_REQUIRED);
        // Only this second startup grants purposes 1 to 10 and vendor 755, so ads are initialised.
        assertTrue(MobileAds.initialized);
    }
}
