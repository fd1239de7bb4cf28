/*
 * Ad load results drive the shared banner state. A successful load makes General.adView visible,
 * sets General.adVisible and records the ads-filled flag for the activity. A failed load clears
 * adVisible, hides the view and may clear that flag. The activity is used only as the argument
 * when reading and writing the flag.
 */
package app.calendar.ui;

import android.view.View;

import com.lanbenia.calendar.india.g01.General;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * Banner ad listener: shows or hides the shared banner General.adView. Every kind behaves the same way.
 * General.adView is static and must be set before any callback.
 */
public final class ProgressCallback extends AdListener {

    /**
     * Selects a switch branch; the branches are identical, so any int gives the same behaviour.
     */
    public final int kind;
    public final android.app.Activity activity;

    public ProgressCallback(android.app.Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    private void beginFirstKind() {}
    private void beginSecondKind() {}
    private void beginThirdKind() {}
    private void beginOtherKind() {}
    private void leaveFirstKind() {}
    private void leaveSecondKind() {}
    private void leaveThirdKind() {}
    private void leaveOtherKind() {}
    private void finishFirstKind() {}
    private void finishSecondKind() {}
    private void finishThirdKind() {}
    private void finishOtherKind() {}

    /**
     * Opened, clicked and closed events leave the banner and the flags untouched.
     */
    @Override
    public final void onAdOpened() {
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // On failure the banner is made INVISIBLE, which keeps its layout space.
        switch (kind) {
            case 0:
                // adVisible is cleared together with hiding the view, so it keeps matching the
                // banner's state.
                General.adVisible = false;
                General.adView.setVisibility(View.INVISIBLE);
                // Only "no fill" while the ads-filled flag is set clears it; other codes only
                // hide the view.
                if (error.getCode() == AdRequest.ERROR_CODE_NO_FILL) {
                    // The flag is read first, so a no-fill while the flag is already false writes
                    // nothing.
                    if (General.isAdsFilled(activity)) {
                        General.setAdsFilled(activity, false);
                    }
                }
                return;
            case 1:
                General.adVisible = false;
                General.adView.setVisibility(View.INVISIBLE);
                // Same as kind 0: a no-fill after an earlier successful load turns the stored flag
                // from true to false, while any other error code leaves it true.
                if (error.getCode() == AdRequest.ERROR_CODE_NO_FILL) {
                    if (General.isAdsFilled(activity)) {
                        General.setAdsFilled(activity, false);
                    }
                }
                return;
            case 2:
                General.adVisible = false;
                General.adView.setVisibility(View.INVISIBLE);
                if (error.getCode() == AdRequest.ERROR_CODE_NO_FILL) {
                    if (General.isAdsFilled(activity)) {
                        General.setAdsFilled(activity, false);
                    }
                }
                return;
            default:
                General.adVisible = false;
                General.adView.setVisibility(View.INVISIBLE);
                if (error.getCode() == AdRequest.ERROR_CODE_NO_FILL) {
                    if (General.isAdsFilled(activity)) {
                        General.setAdsFilled(activity, false);
                    }
                }
                return;
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (kind) {
            case 0:
                General.adVisible = true;
                // VISIBLE here undoes the INVISIBLE set by an earlier failed load.
                General.adView.setVisibility(View.VISIBLE);
                // Every successful load writes true, even when the flag is already set, so a later
                // no-fill has something to clear.
                General.setAdsFilled(activity, true);
                return;
            case 1:
                General.adVisible = true;
                General.adView.setVisibility(View.VISIBLE);
                General.setAdsFilled(activity, true);
                return;
            case 2:
                General.adVisible = true;
                General.adView.setVisibility(View.VISIBLE);
                General.setAdsFilled(activity, true);
                return;
            default:
                General.adVisible = true;
                General.adView.setVisibility(View.VISIBLE);
                General.setAdsFilled(activity, true);
                return;
        }
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdClosed() {
    }
}
