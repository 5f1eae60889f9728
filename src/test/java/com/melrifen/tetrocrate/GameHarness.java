package com.melrifen.tetrocrate;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melrifen.tetrocrate.app.MainGame;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Boots the game once per test JVM on libGDX's desktop backend (under Xvfb) and drives it from the
 * test thread. The host forwards to a Launcher that {@link #start} can replace, which is how a
 * test restarts the game.
 */
public final class GameHarness {
    static final int WIDTH = 480, HEIGHT = 800;

    static final class Host implements ApplicationListener {
        volatile Launcher game;

        @Override public void create() { game.create(); }
        @Override public void resize(int w, int h) { game.resize(w, h); }
        @Override public void render() { game.render(); }
        @Override public void pause() { game.pause(); }
        @Override public void resume() { game.resume(); }
        @Override public void dispose() { game.dispose(); }
    }

    private static Host host;

    private GameHarness() {
    }

    /** The running launcher. */
    public static Launcher launcher() {
        return host.game;
    }

    /**
     * Starts the game as a new process would: the old launcher is paused (which saves) and
     * disposed, a new one is created. With {@code firstLaunch} the preferences are cleared;
     * otherwise the launch count is at least one. With {@code keepSave} false the save is deleted.
     */
    public static synchronized void start(boolean firstLaunch, boolean keepSave) throws Exception {
        if (host == null) {
            host = new Host();
            host.game = new Launcher();
            Thread thread = new Thread(() -> {
                Lwjgl3ApplicationConfiguration config = DesktopLauncher.config();
                config.setWindowedMode(WIDTH, HEIGHT);
                config.setPreferencesConfig("test-prefs", Files.FileType.Local);
                new Lwjgl3Application(host, config);
            }, "gdx");
            thread.setDaemon(true);
            prepare(firstLaunch, keepSave, null);
            thread.start();
        } else {
            onGl(() -> {
                host.game.pause();
                prepare(firstLaunch, keepSave, Gdx.app.getPreferences("app"));
                host.game = new Launcher();
                host.game.create();
                host.game.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
                return null;
            });
        }
        waitUntil(() -> host.game.getApp() != null, 60);
        frames(5);
    }

    private static void prepare(boolean firstLaunch, boolean keepSave, Preferences prefs) {
        if (!keepSave) {
            new java.io.File("app.state").delete();
        }
        if (prefs == null) {
            deleteDir(new java.io.File("test-prefs"));
            if (!firstLaunch) {
                new java.io.File("test-prefs").mkdirs();
                try (java.io.FileWriter w = new java.io.FileWriter("test-prefs/app")) {
                    w.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
                            + "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n"
                            + "<properties>\n<entry key=\"launch\">1</entry>\n</properties>\n");
                } catch (java.io.IOException e) {
                    throw new RuntimeException(e);
                }
            }
        } else if (firstLaunch) {
            prefs.clear();
            prefs.flush();
        } else if (prefs.getLong("launch", 0) == 0) {
            prefs.putLong("launch", 1);
            prefs.flush();
        }
    }

    private static void deleteDir(java.io.File dir) {
        java.io.File[] files = dir.listFiles();
        if (files != null) {
            for (java.io.File f : files) {
                f.delete();
            }
        }
        dir.delete();
    }

    /** Runs the call on the render thread and returns its result. */
    public static <T> T onGl(Callable<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(60, TimeUnit.SECONDS);
    }

    /** Waits until the condition, checked on the render thread, holds. */
    public static void waitUntil(Callable<Boolean> condition, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            if (Gdx.app != null && Boolean.TRUE.equals(onGl(condition))) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in " + seconds + " s");
    }

    /** Lets the game render the given number of frames. */
    public static void frames(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            onGl(() -> null);
        }
    }

    /** Lets the game run for the given time. */
    public static void run(float seconds) throws Exception {
        Thread.sleep((long) (seconds * 1000));
        frames(2);
    }

    public static MainGame app() {
        return host.game.getApp();
    }

    /**
     * Taps a screen point (pixels, y down) through the game's input processor, down and up in one
     * frame: the game takes only touches shorter than 0.2 s as taps, which a busy host can stretch.
     */
    public static void tap(float x, float y) throws Exception {
        tap(x, y, 1);
    }

    /** Taps a screen point the given number of times, all in one frame. */
    public static void tap(float x, float y, int times) throws Exception {
        onGl(() -> {
            for (int i = 0; i < times; i++) {
                Gdx.input.getInputProcessor().touchDown((int) x, (int) y, 0, 0);
                Gdx.input.getInputProcessor().touchUp((int) x, (int) y, 0, 0);
            }
            return null;
        });
        frames(2);
    }

    public static void tap(Vector2 p) throws Exception {
        tap(p.x, p.y);
    }

    /** Drags from one screen point to another through the game's input processor. */
    public static void drag(float x0, float y0, float x1, float y1, int steps) throws Exception {
        onGl(() -> Gdx.input.getInputProcessor().touchDown((int) x0, (int) y0, 0, 0));
        for (int i = 1; i <= steps; i++) {
            float x = x0 + (x1 - x0) * i / steps, y = y0 + (y1 - y0) * i / steps;
            onGl(() -> Gdx.input.getInputProcessor().touchDragged((int) x, (int) y, 0));
        }
        onGl(() -> Gdx.input.getInputProcessor().touchUp((int) x1, (int) y1, 0, 0));
        frames(2);
    }

    /** Presses and releases a key through the game's input processor. */
    public static void key(int keycode) throws Exception {
        onGl(() -> {
            Gdx.input.getInputProcessor().keyDown(keycode);
            Gdx.input.getInputProcessor().keyUp(keycode);
            return null;
        });
        frames(2);
    }

    /** Taps the centre of an actor. */
    public static void tap(Actor actor) throws Exception {
        Vector2 p = onGl(() -> {
            Vector2 v = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            return actor.getStage().stageToScreenCoordinates(v);
        });
        tap(p);
    }

    /** Saves what the window shows as a PNG. */
    public static void screenshot(String file) throws Exception {
        onGl(() -> {
            Pixmap pixmap = Pixmap.createFromFrameBuffer(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
            PixmapIO.writePNG(Gdx.files.local(file), pixmap, -1, true);
            pixmap.dispose();
            return null;
        });
    }
}
