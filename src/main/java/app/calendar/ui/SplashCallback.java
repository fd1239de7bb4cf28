/*
 * Records the result of a biometric prompt in the Splash fields callbackDone and succeeded. Both
 * branches of each method do the same thing, so mode has no effect. Errors with code 10 or 13 also
 * cancel the splash's loadTask and close it.
 */
package app.calendar.ui;

import androidx.biometric.BiometricPrompt;

import com.lanbenia.calendar.india.g01.Splash;

public final class SplashCallback extends BiometricPrompt.AuthenticationCallback {

    public final int mode;
    public final Splash splash;

    public SplashCallback(final Splash splash, final int mode) {
        this.mode = mode;
        this.splash = splash;
    }

    @Override
    public final void onAuthenticationError(final int code, final CharSequence message) {
        switch (this.mode) {
            default:{
                // callbackDone is set before the cancel attempt, so it stays true even when cancel
                // or finish throws. Other error codes leave the splash open with succeeded
                // unchanged.
                this.splash.callbackDone = true;
                if (code == 10 || code == 13) {
                    try {
                        this.splash.loadTask.cancel(true);
                        this.splash.finish();
                    } catch (Exception ex) {
                        return;
                    }
                }
                break;
            }
            case 0: {
                this.splash.callbackDone = true;
                if (code == 10 || code == 13) {
                    try {
                        this.splash.loadTask.cancel(true);
                        this.splash.finish();
                    } catch (Exception ex) {
                        return;
                    }
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        switch (this.mode) {
            default: {
                this.splash.callbackDone = true;
                break;
            }
            case 0: {
                this.splash.callbackDone = true;
                break;
            }
        }
    }

    @Override
    public final void onAuthenticationSucceeded(final BiometricPrompt.AuthenticationResult result) {
        switch (this.mode) {
            default: {
                // Only success sets succeeded to true, and nothing in this class sets it back to
                // false.
                this.splash.callbackDone = true;
                this.splash.succeeded = true;
                break;
            }
            case 0: {
                this.splash.callbackDone = true;
                this.splash.succeeded = true;
                break;
            }
        }
    }
}
