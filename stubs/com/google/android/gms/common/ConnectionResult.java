// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult: a plain
// stand-in, not the real service. It carries only the members this project calls.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class ConnectionResult {
    /** Google Play services is not on the device: the error every stand-in connection reports. */
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The stand-in failure has no resolution: there is no sign-in screen to show. */
    public boolean hasResolution() {
        return false;
    }

    /** Does nothing, as there is no resolution to start. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
