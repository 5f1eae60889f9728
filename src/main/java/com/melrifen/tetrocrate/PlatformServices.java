/*
 * Supplies the game's platform features on Android by implementing CrossPromo around one Activity:
 * store links, sharing, toasts, fullscreen switching, app and device details, and a
 * cross-promotion list. The constructor filters the inherited app list once and stores the result.
 * Window changes and toasts are posted to a looper instead of running on the caller's thread.
 */
package com.melrifen.tetrocrate;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Toast;

import com.melrifen.tetrocrate.about.ToastKt;
import com.melrifen.tetrocrate.app.CrossPromo;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class PlatformServices extends CrossPromo {
    final Activity activity;
    /**
     * Built once in the constructor; getApps returns this same list every time.
     */
    private final List<AppData> otherApps;
    /**
     * Bound to the looper of the thread that constructs this object.
     */
    private final Handler handler;

    @Override
    public final String getPackageName() {
        return this.activity.getPackageName();
    }

    @Override
    public final String getStoreUrl() {
        return "http://play.google.com/store/apps/details?id=" + this.activity.getPackageName();
    }

    @Override
    public final void openStore() {
        // Opens the store listing through a market-scheme URI built from the package name.
        ToastKt.openUri("market://details?id=" + this.activity.getPackageName());
    }

    @Override
    public final void share(String subject, String message) {
        Intrinsics.checkNotNullParameter(subject, "subject");
        Intrinsics.checkNotNullParameter(message, "message");

        // Any exception thrown while building or launching the chooser is caught and dropped, so a
        // share that cannot start reports nothing.
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            this.activity.startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception ignored) {
        }

    }

    @Override
    public final void openMoreApps() {
        ToastKt.openUri("market://search?q=Example Studio&c=apps");
    }

    @Override
    public final List<AppData> getApps() {
        return this.otherApps;
    }

    @Override
    public final void setFullscreen(final boolean fullscreen) {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            // Posted to the main looper whatever thread calls setFullscreen; the two flags are
            // always set or cleared together.
            public final void run() {
               // fullscreen and layout-no-limits window flags
               if (fullscreen) {
                    PlatformServices.this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                } else
                    PlatformServices.this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
        });
    }

    @Override
    public final void showToast(final String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Posted through handler, so the toast is shown on the constructing thread's looper
        // whatever thread calls this.
        this.handler.post(new Runnable() {
            public final void run() {
                Toast.makeText(PlatformServices.this.activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final String getAppName() {
        return this.activity.getResources().getString(this.activity.getApplicationInfo().labelRes);
    }

    @Override
    public final String getDeviceInfo() {
        // Two lines: maker and model first, then Android followed by the release number.
        return Build.MANUFACTURER + " " + Build.MODEL + "\nAndroid " + Build.VERSION.RELEASE;
    }

    @Override
    public final String getVersionName() {
        return "2.1.5";
    }

    public PlatformServices(Activity activity) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        // Reads CrossPromo's own list rather than the overridden getApps, because otherApps is not
        // set yet.
        Iterable<AppData> apps = super.getApps();
        Collection<AppData> destination = new ArrayList<>();
        Iterator<AppData> iterator = apps.iterator();

        // keep every app except this one
        while (iterator.hasNext()) {
            AppData app = iterator.next();
            String url = app.url;
            String packageName = this.activity.getPackageName();
            Intrinsics.checkNotNullExpressionValue(packageName, "activity.packageName");
            // An app is dropped when its url ends with this package name, so the running game
            // never promotes itself.
            if (!url.endsWith(packageName)) {
                destination.add(app);
            }
        }

        this.otherApps = (List<AppData>) destination;
        this.handler = new Handler();
    }
}
