// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads), which is not served here.
// initialize only records that it was called (there is no ad server); a test may read or reset the flag.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static boolean initialized;

    public static void initialize(Context context) { initialized = true; }
}
