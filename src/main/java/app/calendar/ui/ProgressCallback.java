package app.calendar.ui;

import com.lanbenia.calendar.india.g01.General;

import listeners.ProgressEvent;

/**
 * Shows or hides the shared content view as progress changes. Every kind behaves the same way.
 * contentView is static and must be set before any callback.
 */
public final class ProgressCallback extends listeners.ProgressListener {

    public final int kind;
    public final android.app.Activity activity;

    public ProgressCallback(android.app.Activity activity, int i) {
        this.kind = i;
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

    @Override
    public final void onBegin() {
        int kind = this.kind;
    }

    @Override
    public final void onFailed(ProgressEvent progressEvent) {
        // On failure the content is hidden with 4, which keeps its layout space.
        switch (kind) {
            case 0:
                General.contentShown = false;
                General.contentView.setVisibility(4);
                // Only code 3 while connected updates the content state; other codes only hide the
                // view.
                if (progressEvent.code == 3) {
                    android.app.Activity activity = this.activity;
                    if (General.isConnected(activity)) {
                        General.setContentState(activity, false);
                    }
                }
                return;
            case 1:
                General.contentShown = false;
                General.contentView.setVisibility(4);
                if (progressEvent.code == 3) {
                    android.app.Activity activity = this.activity;
                    if (General.isConnected(activity)) {
                        General.setContentState(activity, false);
                    }
                }
                return;
            case 2:
                General.contentShown = false;
                General.contentView.setVisibility(4);
                if (progressEvent.code == 3) {
                    android.app.Activity activity = this.activity;
                    if (General.isConnected(activity)) {
                        General.setContentState(activity, false);
                    }
                }
                return;
            default:
                General.contentShown = false;
                General.contentView.setVisibility(4);
                if (progressEvent.code == 3) {
                    android.app.Activity activity = this.activity;
                    if (General.isConnected(activity)) {
                        General.setContentState(activity, false);
                    }
                }
                return;
        }
    }

    @Override
    public final void onEnter() {
        // The flag and visibility are set before setContentState(true) runs, for every kind.
        switch (kind) {
            case 0:
                General.contentShown = true;
                General.contentView.setVisibility(0);
                General.setContentState(activity, true);
                return;
            case 1:
                General.contentShown = true;
                General.contentView.setVisibility(0);
                General.setContentState(activity, true);
                return;
            case 2:
                General.contentShown = true;
                General.contentView.setVisibility(0);
                General.setContentState(activity, true);
                return;
            default:
                General.contentShown = true;
                General.contentView.setVisibility(0);
                General.setContentState(activity, true);
                return;
        }
    }

    @Override
    public final void onLeave() {
        int kind = this.kind;
    }

    @Override
    public final void onFinish() {
        int kind = this.kind;
    }
}
