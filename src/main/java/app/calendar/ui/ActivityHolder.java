package app.calendar.ui;

import android.app.Activity;

import app.calendar.dispatch.DeferredTask;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Holds one Activity strongly, so keeping this holder keeps that activity reachable.
 * As the consent-update listener: success starts the consent flow (DeferredTask kind 16); a failed
 * update does nothing here, since initAdsConsent applies its own ads gate after the request.
 */
public final class ActivityHolder implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        new DeferredTask(16, this).run();
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
    }
}
