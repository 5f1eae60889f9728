/*
 * Restarts the app and checks what comes back: a game in progress from app.state, settings and the
 * launch count from the "app" preferences, best scores, and preference files left by an older
 * version. Stored values are read straight from test-prefs/app with a new Lwjgl3Preferences, as a
 * new process would read them. NextRun changes the version name reported across a restart, so a
 * save looks like it came from another version, and can change the file between the run that saves
 * and the run that loads.
 */
package com.melrifen.tetrocrate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.melrifen.tetrocrate.about.GameScreen;
import com.melrifen.tetrocrate.about.SoundToggleListener;
import com.melrifen.tetrocrate.app.CrossPromo;
import com.melrifen.tetrocrate.app.MainGame;
import org.junit.Test;

import java.io.RandomAccessFile;

import static com.melrifen.tetrocrate.GameHarness.*;
import static org.junit.Assert.*;

/** Saving and restoring the game (app.state), settings and best scores across restarts. */
public class SaveRestoreTest {

    /**
     * The platform across an update: its first answer is the version of the run that saves, later
     * answers are the version of the next run, which first finds the file as betweenRuns left it.
     */
    static final class NextRun extends CrossPromo {
        private final String saved, next;
        private final Runnable betweenRuns;
        /**
         * Counts calls to getVersionName, which decides which version is reported.
         */
        private int calls;

        NextRun(String saved, String next, Runnable betweenRuns) {
            this.saved = saved;
            this.next = next;
            this.betweenRuns = betweenRuns;
        }

        @Override public String getVersionName() {
            // The first call sees calls at 0 and returns saved. The second sees 1, runs
            // betweenRuns, then returns next; later calls return next as well.
            if (calls++ == 1) betweenRuns.run();
            return calls == 1 ? saved : next;
        }
    }

    /** The board's cells (colour index, place, tint), the shapes, score and moves, as one string */
    private static String snapshot(GameScreen game) throws Exception {
        return onGl(() -> {
            StringBuilder s = new StringBuilder();
            for (Highlight cell : game.getBoard().grid) {
                // Only occupied cells, those with an index of 0 or more, enter the string, each as
                // index, position and diffuse colour.
                if (cell.index >= 0) {
                    s.append(cell.index).append(cell.renderable.transform.getTranslation(new Vector3()))
                            .append(((ColorAttribute) cell.renderable.materials.get(0).get(ColorAttribute.Diffuse)).color).append(' ');
                }
            }
            // Equal strings mean the same cells, shapes, shape position, score and move count.
            return s + "shapes " + game.getShape().shapeId + "/" + game.getNextShape().shapeId + " at "
                    + game.getShape().position + " score " + game.getScore().value + " moves " + game.moveCounter.x;
        });
    }

    /** Opens the revolver mode from the main menu */
    private static GameScreen openRevolver() throws Exception {
        MainGame app = app();
        // The first mode button opens the revolver; 1.5 s lets the screen change finish.
        tap(onGl(() -> app.mainMenu.modes.getChildren().get(0)));
        run(1.5f);
        assertSame(app.gameRevolver, app.getCurrentScreen());
        return app.gameRevolver;
    }

    /** Drags the current shape by (dx, dy) cells, then taps its first cell, which places it */
    private static void placeShape(GameScreen game, float dx, float dy) throws Exception {
        Vector3[] p = onGl(() -> {
            Tetromino shape = game.getShape();
            Vector2 cell = shape.getCells().get(0);
            // Centre of the shape's first cell in world units: the shape position plus the cell
            // offset plus half a cell.
            Vector3 at = new Vector3(shape.position.x + 0.5f + cell.x, shape.position.y + 0.5f + cell.y, shape.position.z);
            // The second point is the same centre moved by dx and dy cells; both are projected to
            // screen pixels.
            return new Vector3[] {game.camera.project(at.cpy()), game.camera.project(at.add(dx, dy, 0f))};
        });
        if (dx != 0f || dy != 0f) {
            // project gives y from the bottom, so HEIGHT − y converts to the top-down y that drag
            // and tap take; the drag uses 10 steps.
            drag(p[0].x, HEIGHT - p[0].y, p[1].x, HEIGHT - p[1].y, 10);
            run(1f);
        }
        // Tapping the shape's first cell at its new place puts it down; with no offset it is
        // placed where it already is.
        tap(p[1].x, HEIGHT - p[1].y);
        run(1.5f);
    }

    /** The "app" preferences as a new process reads them from disk */
    private static Preferences prefsOnDisk() {
        // A new object reads the file as it is on disk, not the app's cached values.
        return new Lwjgl3Preferences(Gdx.files.local("test-prefs/app"));
    }

    private static Actor find(Actor actor, Class<? extends EventListener> listener) {
        // Any listener counts here, unlike a search by last listener only.
        for (EventListener l : actor.getListeners()) {
            if (listener.isInstance(l)) return actor;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = find(child, listener);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void gameInProgressComesBackAsItWasAndPlays() throws Exception {
        start(false, false);
        run(2.5f);
        GameScreen game = openRevolver();
        placeShape(game, 0f, 0f);
        String before = snapshot(game);
        // Placing one shape gives score 4 and one move.
        assertTrue(before, before.contains("score 4 moves 1"));

        // The restart loads app.state, reopens the revolver as current and shows the same board.
        start(false, true);
        run(1f);
        MainGame restored = app();
        assertNotSame(game, restored.gameRevolver);
        assertSame(restored.gameRevolver, restored.getCurrentScreen());
        assertEquals(before, snapshot(restored.gameRevolver));
        screenshot("restored.png");

        // Placing another shape after the restart counts as the second move and raises the score,
        // so the restored game still plays.
        placeShape(restored.gameRevolver, 3f, 3f);
        assertEquals(2, restored.gameRevolver.moveCounter.x);
        assertTrue(restored.gameRevolver.getScore().value > 4);
    }

    @Test
    public void saveFromAnotherVersionOrDamagedStartsFresh() throws Exception {
        CrossPromo platform = MainGame.AppAccessors.getPlatform();
        try {
            // First pass: a different version ("2.0") with the file left alone. Second pass: the
            // same version with app.state cut to half its length.
            Runnable[] betweenRuns = {() -> { }, () -> {
                try (RandomAccessFile file = new RandomAccessFile("app.state", "rw")) {
                    file.setLength(file.length() / 2);
                } catch (java.io.IOException e) {
                    throw new RuntimeException(e);
                }
            }};
            // The second pass reports the current version again, so only the cut file can cause
            // the fresh start.
            String[] nextVersion = {"2.0", platform.getVersionName()};
            for (int i = 0; i < 2; i++) {
                start(false, false);
                run(1.5f);
                placeShape(openRevolver(), 0f, 0f);
                NextRun nextRun = new NextRun(platform.getVersionName(), nextVersion[i], betweenRuns[i]);
                onGl(() -> { MainGame.AppAccessors.setPlatform(nextRun); return null; });
                start(false, true);
                run(1f);
                MainGame app = app();
                // Either way the app starts on the menu, with no moves and no score in the
                // revolver.
                assertSame(app.mainMenu, app.getCurrentScreen());
                assertEquals(0, app.gameRevolver.moveCounter.x);
                assertEquals(0, app.gameRevolver.getScore().value);
            }
        } finally {
            // The real platform is always put back, even when an assertion fails.
            onGl(() -> { MainGame.AppAccessors.setPlatform(platform); return null; });
        }
    }

    @Test
    public void settingAndLaunchCountSurviveARestart() throws Exception {
        start(false, false);
        run(2.5f);
        MainGame app = app();
        tap(onGl(() -> app.mainMenu.toolbar.getChildren().get(0)));
        run(1f);
        assertSame(app.settings, app.getCurrentScreen());
        Button sound = (Button) onGl(() -> find(((Stage) Gdx.input.getInputProcessor()).getRoot(), SoundToggleListener.class));
        boolean on = onGl(sound::isChecked);
        // The launch count on disk before the restart, to check that the restart adds one.
        long launch = prefsOnDisk().getLong("launch");

        tap(sound);
        start(false, true);
        run(1f);
        // The default is the old value, so a missing key also fails the check.
        assertEquals(!on, prefsOnDisk().getBoolean("sound", on));
        assertEquals(launch + 1, prefsOnDisk().getLong("launch"));
        MainGame restored = app();
        // The restart opens on the settings screen again, with the toggle showing the flipped
        // value.
        assertSame(restored.settings, restored.getCurrentScreen());
        Button shown = (Button) onGl(() -> find(((Stage) Gdx.input.getInputProcessor()).getRoot(), SoundToggleListener.class));
        assertEquals(!on, onGl(shown::isChecked));
        tap(shown);
        // Tapping it again writes the original value back to disk at once.
        assertEquals(on, prefsOnDisk().getBoolean("sound", !on));
    }

    @Test
    public void bestScoreSurvivesARestart() throws Exception {
        start(false, false);
        // The stored best is removed, and the app started again, so the best written later can
        // only come from this game.
        onGl(() -> { Gdx.app.getPreferences("app").remove("bestrevolver"); return null; });
        start(false, false);
        run(1.5f);
        GameScreen game = openRevolver();
        placeShape(game, 0f, 0f);
        // A board filled to a dead end stands for the moves that lead there: each free cell is alone.
        onGl(() -> {
            Board board = game.getBoard();
            for (int i = 0; i < board.grid.length; i++) {
                // Fills every empty cell whose row + column is even, a checkerboard, so each free
                // cell has no free neighbour and no shape fits anywhere.
                if ((i / board.cols + i % board.cols) % 2 == 0 && board.grid[i].index < 0) board.grid[i].index = 0;
            }
            // Cells are laid out again after their indexes change.
            board.layoutCells();
            return null;
        });
        run(1.5f);
        assertSame(game.gameOverDialog, game.fallbackState);
        long score = game.getScore().value;
        assertTrue(score > 0);
        // Game over writes the score to disk as the revolver's best.
        assertEquals(score, prefsOnDisk().getLong("bestrevolver"));

        start(false, false);
        run(1.5f);
        // After another start the revolver's score shows the stored best.
        assertEquals(score, openRevolver().getScore().lastUpdate);
    }

    @Test
    public void firstAndroidLaunchImportsTheOldPreferenceFiles() throws Exception {
        start(false, false);
        GameSettings settings = MainGame.AppAccessors.getPref();
        boolean sound = settings.getSound(), vibrate = settings.getVibrate(), fullscreen = settings.getFullscreen();
        long launch = settings.getLaunch();
        try {
            onGl(() -> {
                // as the old version left them
                Gdx.app.getPreferences(MainGame.AppAccessors.getPlatform().getPackageName() + "_preferences")
                        .putBoolean("Sound", false).putBoolean("Vibration", false).putBoolean("FullScreen", false)
                        .putBoolean("GoogleConnectOnStart", true).flush();
                Gdx.app.getPreferences("GameStats").putInteger("Revolverbest", 120).putInteger("best", 75)
                        .putInteger("launchCount", 9).flush();
                // The import runs after both old files are written and flushed.
                PreferencesLoader.loadPreferences();
                return null;
            });
            Preferences prefs = prefsOnDisk();
            // Each old key maps to its new one: "best" becomes bestchallenge, Revolverbest becomes
            // bestrevolver, and launchCount becomes launch.
            assertEquals("false false false true 120 75 9", prefs.getBoolean("sound") + " " + prefs.getBoolean("vibrate") + " "
                    + prefs.getBoolean("fullscreen") + " " + prefs.getBoolean("google") + " " + prefs.getLong("bestrevolver") + " "
                    + prefs.getLong("bestchallenge") + " " + prefs.getLong("launch"));
            // The import empties GameStats.
            assertTrue(new Lwjgl3Preferences(Gdx.files.local("test-prefs/GameStats")).get().isEmpty());
        } finally {
            onGl(() -> {
                // Restores the settings and the launch count, turns game services off and removes
                // both bests, then flushes so the file on disk matches.
                settings.setSound(sound);
                settings.setVibrate(vibrate);
                settings.setFullscreen(fullscreen);
                settings.setGameservices(false);
                settings.setLaunch(launch);
                Gdx.app.getPreferences("app").remove("bestrevolver");
                Gdx.app.getPreferences("app").remove("bestchallenge");
                Gdx.app.getPreferences("app").flush();
                return null;
            });
        }
    }
}
