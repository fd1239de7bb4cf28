// Stand-in for Google Mobile Ads' LoadAdError (com.google.android.gms.ads), which is not served here.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;

    public LoadAdError(int code) { this.code = code; }
    public int getCode() { return code; }
}
