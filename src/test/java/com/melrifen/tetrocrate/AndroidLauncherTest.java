package com.melrifen.tetrocrate;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.melrifen.tetrocrate.app.MainGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** AndroidLauncher under Robolectric: the GL probe is answered by ShadowAndroidGraphics. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

    @Test
    public void deepLinkReachesThePendingScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tetrocrate://settings"));
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class, link).setup();
        AndroidLauncher activity = controller.get();
        assertSame(activity, Gdx.app);
        assertEquals("settings", MainGame.AppAccessors.getPendingScreenName());
        assertNull(activity.getIntent());
    }
}
