// Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads), which is not served here.
// There is no ad server: loadAd reports "no fill" (code 3) to the listener, posted like the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) { super(context); }

    public void setAdUnitId(String id) { adUnitId = id; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdSize(AdSize size) { adSize = size; }
    public AdSize getAdSize() { return adSize; }
    public void setAdListener(AdListener l) { listener = l; }
    public AdListener getAdListener() { return listener; }

    public void loadAd(AdRequest request) {
        post(() -> { if (listener != null) listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.")); });
    }
}
