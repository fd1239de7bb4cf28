// Stand-in for the User Messaging Platform's ConsentInformation (com.google.android.ump), which is not served here.
// The update succeeds at once; no consent is required unless a test's own call (setConsentStatus) says otherwise.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    public interface ConsentStatus { int UNKNOWN = 0, NOT_REQUIRED = 1, REQUIRED = 2, OBTAINED = 3; }
    public interface OnConsentInfoUpdateSuccessListener { void onConsentInfoUpdateSuccess(); }
    public interface OnConsentInfoUpdateFailureListener { void onConsentInfoUpdateFailure(FormError error); }

    private int status = ConsentStatus.NOT_REQUIRED;

    /**
     * Calls success before returning and ignores the activity and params, whereas the platform's
     * update completes asynchronously.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        success.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() { return status; }
    public void setConsentStatus(int status) { this.status = status; }
}
