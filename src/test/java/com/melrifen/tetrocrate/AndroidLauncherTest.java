/*
 * Drives the real Android launcher under Robolectric and checks what a user would see: deep links
 * opening screens, theme choice, volume keys, game-service sign-in and the share and exit flows.
 * Most tests call start, which builds the activity from an intent, swaps OpenGL for proxies and
 * runs a render loop on its own thread, then poll with waitFor while the main looper's clock moves
 * on. The helpers find, tap and key reach the game through its scene graph and real Android touch
 * and key events. The @After method must stop the render thread before the next test starts
 * another.
 */
package com.melrifen.tetrocrate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.melrifen.tetrocrate.app.Analytics;
import com.melrifen.tetrocrate.app.MainGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.microedition.khronos.opengles.GL10;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AndroidLauncher under Robolectric. The device's parts are answered on the test side: the GL
 * probe by ShadowAndroidGraphics, OpenGL by a GL20 that draws nothing, and the GL thread by a
 * thread of this test that calls the renderer as GLSurfaceView would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {
    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher activity;
    private Launcher launcher;
    /**
     * Stays null in tests that never call start, hence the null check when stopping.
     */
    private Thread glThread;
    /**
     * Volatile because the test thread writes these and the render thread reads them, or the
     * reverse.
     */
    private volatile boolean rendering;
    private volatile Throwable failure;

    /** Answers OpenGL calls: shaders compile and link, there are 16 of everything, nothing drawn. */
    @SuppressWarnings("unchecked")
    private static <T> T device(Class<T> type) {
        // The value name is the second-to-last argument and the buffer the last, for both
        // glGetIntegerv(pname, buf) and glGet*iv(object, pname, buf); the answer goes at the
        // buffer's position without moving it, so a status query reads 16 (nonzero, success) and
        // attribute and uniform counts read 0.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, a) -> {
            if (m.getName().matches("glGet(Shaderiv|Programiv|Integerv)")) {
                int name = (Integer) a[a.length - 2];
                IntBuffer out = (IntBuffer) a[a.length - 1];
                out.put(out.position(), name == GL20.GL_ACTIVE_ATTRIBUTES || name == GL20.GL_ACTIVE_UNIFORMS ? 0 : 16);
            }
            Class<?> r = m.getReturnType();
            // Strings answer as the ES 2.0 version string, ints as 1 so every created handle is
            // nonzero, booleans false, floats 0, and void or object returns null.
            return r == String.class ? "OpenGL ES 2.0" : r == int.class ? 1 : r == boolean.class ? false : r == float.class ? 0f : null;
        });
    }

    /** Starts the activity (with a link, if given) and its game, as a later launch: no tutorial. */
    private void start(String link) throws Throwable {
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        controller = Robolectric.buildActivity(AndroidLauncher.class, intent).setup();
        activity = controller.get();
        assertSame(activity, Gdx.app);
        launcher = (Launcher) activity.getApplicationListener();
        // Set before the render thread starts, so the game's first frames already see a later
        // launch.
        MainGame.AppAccessors.getPref().setLaunch(1);
        AndroidGraphics graphics = (AndroidGraphics) activity.getGraphics();
        GL10 gl = device(GL10.class);
        // Both fields point to the same proxy, so GL calls from the game land there rather than on
        // a real context.
        Gdx.gl = Gdx.gl20 = device(GL20.class);
        rendering = true;
        glThread = new Thread(() -> {
            try {
                // The surface size is sent once before the first frame, in the order the real view
                // uses, as a 480 by 800 portrait screen.
                graphics.onSurfaceChanged(gl, 480, 800);
                while (rendering) {
                    graphics.onDrawFrame(gl);
                    Thread.sleep(5);
                }
            } catch (Throwable t) {
                // Kept so waitFor rethrows it on the test thread; a throw here would otherwise be
                // lost with the thread.
                failure = t;
            }
        });
        glThread.start();
        waitFor(() -> launcher.getApp() != null);
    }

    @After
    public void stopRendering() throws InterruptedException {
        // The flag goes first so the loop leaves after its current frame; join then waits for
        // that.
        rendering = false;
        if (glThread != null) glThread.join();
    }

    /** Runs the main looper and its clock on while the game renders, until done. */
    private void waitFor(BooleanSupplier done) throws Throwable {
        // At most 1500 rounds, each moving the looper clock 16 ms and sleeping 5 ms of real time
        // for the render thread: about 24 s of looper time before giving up.
        for (int i = 0; i < 1500 && failure == null && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(5);
        }
        // A render thread failure is reported before a timeout, and the check is made again after
        // the loop so a timeout fails as "timed out".
        if (failure != null) throw failure;
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void deepLinksOpenTheirScreens() throws Throwable {
        start("tetrocrate://settings");
        MainGame app = launcher.getApp();
        // Both must hold: the screen is current and the pending screen name has been used up.
        waitFor(() -> app.getCurrentScreen() == app.settings && MainGame.AppAccessors.getPendingScreenName() == null);
        assertNull(activity.getIntent());

        // A second link reaches the running activity as a new intent between pause and resume; the
        // web form, with the screen name capitalised, must open the about screen too.
        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/open/About"))).resume();
        waitFor(() -> app.getCurrentScreen() == app.about && MainGame.AppAccessors.getPendingScreenName() == null);
    }

    @Test
    public void aThemeChosenAfterAThemesLinkEndsOnTheMainMenu() throws Throwable {
        start("tetrocrate://themes");
        MainGame app = launcher.getApp();
        waitFor(() -> app.getCurrentScreen() == app.themes && MainGame.AppAccessors.getPendingScreenName() == null);
        frames(10);
        Theme.ThemeDef paper = Theme.INSTANCE.getThemes().get(1);
        // Theme tiles are Tables whose user object is an Image carrying the ThemeDef as its own
        // user object; the current input processor is the shown screen's stage.
        tap(find(((Stage) Gdx.input.getInputProcessor()).getRoot(), a -> a instanceof Table
                && a.getUserObject() instanceof Image && ((Image) a.getUserObject()).getUserObject() == paper));
        waitFor(() -> app.getCurrentScreen() == app.mainMenu);
        assertEquals("paper", MainGame.AppAccessors.getPref().getTheme());
    }

    @Test
    public void volumeKeysAreConsumedOnlyInTheVolumeKeyMode() throws Throwable {
        start("tetrocrate://revolver");
        MainGame app = launcher.getApp();
        waitFor(() -> app.getCurrentScreen() == app.gameRevolver);

        // dispatchKeyEvent returns true when the key was consumed.
        MainGame.AppAccessors.getPref().setRotation(GameSettings.getRotationVolumeKeys());
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));

        // In slide-and-tap mode the volume key is not consumed, so the system keeps it.
        MainGame.AppAccessors.getPref().setRotation(GameSettings.getRotationSlideAndTap());
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void signInResultsAndStopReachTheClient() {
        // No start here: no render thread or GL is needed, only the activity's lifecycle.
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        MainGame.AppAccessors.getPref().setGameservices(true);
        // Cleared so the client's entries below are counted from index 0.
        ShadowLog.clear();

        activity.onActivityResult(GameServicesController.getSignInRequestCode(), Activity.RESULT_OK, null);
        assertTrue(clientLog().get(0).startsWith("connect"));
        assertTrue(Analytics.isTrackingEnabled());

        activity.onActivityResult(GameServicesController.getSignInRequestCode(), Activity.RESULT_CANCELED, null);
        assertFalse(Analytics.isTrackingEnabled());
        assertEquals("disconnect", clientLog().get(1));

        // Sign-in never succeeds here, so stopping finds nothing connected to disconnect.
        controller.pause().stop();
        // Still the connect and disconnect entries only: stopping logged nothing new.
        assertEquals(2, clientLog().size());
    }

    private static List<String> clientLog() {
        return ShadowLog.getLogsForTag("GoogleApiClient").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void shareAndToastAreSeen() throws Throwable {
        start("tetrocrate://about");
        MainGame app = launcher.getApp();
        waitFor(() -> app.getCurrentScreen() == app.about);

        frames(10);
        tap(find(((Stage) Gdx.input.getInputProcessor()).getRoot(), "SHARE"));
        // The tap is handled on the render thread, so the started chooser shows up only after some
        // frames.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent it offers.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Block Puzzle", send.getStringExtra(Intent.EXTRA_SUBJECT));

        // The first back leaves about for the main menu; the second, on the main menu, shows the
        // exit toast instead of leaving.
        key(KeyEvent.KEYCODE_BACK);
        waitFor(() -> app.getCurrentScreen() == app.mainMenu);
        key(KeyEvent.KEYCODE_BACK);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast());
    }

    /** Waits until the game has drawn n more frames. */
    private void frames(int n) throws Throwable {
        // The target frame is fixed before waiting, n frames after the current one.
        long frame = Gdx.graphics.getFrameId() + n;
        waitFor(() -> Gdx.graphics.getFrameId() >= frame);
    }

    private static TextButton find(Group group, String text) {
        // contentEquals compares the button's CharSequence text by content.
        return (TextButton) find(group, a -> a instanceof TextButton && text.contentEquals(((TextButton) a).getText()));
    }

    /**
     * Depth-first search in child order; the first match wins and null means none.
     */
    private static Actor find(Group group, Predicate<Actor> test) {
        for (Actor child : group.getChildren()) {
            if (test.test(child)) return child;
            Actor found = child instanceof Group ? find((Group) child, test) : null;
            if (found != null) return found;
        }
        return null;
    }

    private View gameView() {
        return ((AndroidGraphics) activity.getGraphics()).getView();
    }

    /** Touches the centre of an actor on the game's view. */
    private void tap(Actor actor) {
        // The centre goes from actor-local to stage to screen coordinates, whose y axis points
        // down as MotionEvent expects.
        Vector2 p = actor.getStage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, so the click listener sees a tap.
        gameView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        gameView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    /** Presses and releases a key on the game's view. */
    private void key(int keycode) {
        // Sent to the game's view, so it goes through the game's own key handling rather than the
        // activity's.
        gameView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keycode));
        gameView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keycode));
    }
}
