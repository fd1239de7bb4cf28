// Stand-in for Google Mobile Ads' AdSize (com.google.android.gms.ads), which is not served here.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /**
     * Ignores the context and width and returns an AdSize with no dimensions, whereas the SDK
     * computes an adaptive banner size from the width.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) { return new AdSize(); }
}
