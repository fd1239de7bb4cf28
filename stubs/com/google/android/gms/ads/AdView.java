// Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads), which is not served here.
// There is no ad server: loadAd reports "no fill" (code 3) to the listener, posted like the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Runnable {
    private AdListener listener;

    public AdView(Context context) { super(context); }

    /**
     * Both setters ignore their argument here, whereas the SDK's AdView keeps the unit id and the
     * size.
     */
    public void setAdUnitId(String id) {}
    public void setAdSize(AdSize size) {}
    public void setAdListener(AdListener l) { listener = l; }

    public void loadAd(AdRequest request) {
        post(this);
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL));
        }
    }
}
