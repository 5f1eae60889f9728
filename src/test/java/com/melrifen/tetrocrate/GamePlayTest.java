/*
 * Plays both game modes end to end through GameHarness. Each test calls play, which restarts the
 * game and taps a mode button, then drives the GameScreen with touches and keys sent to the input
 * processor. All reads and writes of game state go through onGl so they happen on the render
 * thread. Helpers turn world points on the touch plane into y-down screen pixels through the
 * screen's camera, and address board cells as row * width + col. fill writes the grid directly so
 * a single drop can be set up to clear lines or block the board. restore runs after every test and
 * resets the settings and services that tests change.
 */
package com.melrifen.tetrocrate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melrifen.tetrocrate.about.GameScreen;
import com.melrifen.tetrocrate.app.Analytics;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.effect.GameOverDialog;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;
import java.util.function.Consumer;

import static com.melrifen.tetrocrate.GameHarness.*;
import static org.junit.Assert.*;

/** Plays both modes from the main menu through the stage's own input. */
public class GamePlayTest {
    /**
     * Child indices in the main menu's modes group; play taps the button at this index.
     */
    static final int REVOLVER = 0, CHALLENGE = 1;

    /** Starts afresh and taps a mode button on the main menu. */
    static GameScreen play(int mode) throws Exception {
        // A repeat launch with the save deleted, so every game starts on an empty board at score
        // 0.
        start(false, false);
        MainGame app = app();
        waitUntil(() -> app.getCurrentScreen() == app.mainMenu, 30);
        run(1f);
        // The mode button is looked up on the render thread and then tapped at its centre.
        tap(onGl(() -> app.mainMenu.modes.getChildren().get(mode)));
        waitUntil(() -> app.getCurrentScreen() instanceof GameScreen, 5);
        run(0.5f);
        return onGl(() -> (GameScreen) app.getCurrentScreen());
    }

    /** Screen point (y down) of a world point on the touch plane. */
    static Vector2 screen(GameScreen g, float x, float y) throws Exception {
        // The touch plane lies at z 0.5. project returns y measured up from the bottom, so the
        // next line flips it: with a window height of 800, a projected y of 600 becomes 200.
        Vector3 v = onGl(() -> g.camera.project(new Vector3(x, y, 0.5f)));
        return new Vector2(v.x, Gdx.graphics.getHeight() - v.y);
    }

    static Vector2 firstCell(GameScreen g, Tetromino t) throws Exception {
        // The cell offset is copied on the render thread, because the tap below happens later on
        // the test thread.
        Vector2 c = onGl(() -> new Vector2(t.getCells().first()));
        // Adding 0.5 aims at the centre of the cell. The offset is multiplied by the piece's
        // scale, so this also works for a piece drawn smaller, such as the preview.
        return screen(g, t.position.x + 0.5f + c.x * t.scale, t.position.y + 0.5f + c.y * t.scale);
    }

    static void tapShape(GameScreen g) throws Exception {
        tap(firstCell(g, g.getShape()));
    }

    /** Board cells under the current shape, as row * cols + col. */
    static List<Integer> cellsUnder(GameScreen g) throws Exception {
        return onGl(() -> {
            List<Integer> cells = new ArrayList<>();
            Vector3 p = g.getShape().position;
            for (Vector2 c : g.getShape().getCells()) {
                // The board is centred on the world origin, so half the size plus the world
                // coordinate, rounded, gives the row or column. Example: on an 8 by 8 board a cell
                // at world x -0.2, y 1.1 gives column round(3.8) = 4 and row round(5.1) = 5, which
                // is index 44.
                cells.add(Math.round(g.height / 2 + p.y + c.y) * g.width + Math.round(g.width / 2 + p.x + c.x));
            }
            return cells;
        });
    }

    static long filled(GameScreen g) throws Exception {
        // fill uses -1 for an empty cell, so any index of 0 or more counts as a block.
        return onGl(() -> java.util.Arrays.stream(g.getBoard().grid).filter(h -> h.index >= 0).count());
    }

    /** Fills the board but the holes and the cells under the current shape. */
    static void fill(GameScreen g, BiPredicate<Integer, Integer> hole) throws Exception {
        List<Integer> free = cellsUnder(g);
        onGl(() -> {
            Highlight[] grid = g.getBoard().grid;
            for (int i = 0; i < grid.length; i++) {
                // The hole predicate gets the column as i % width and the row as i / width. Cells
                // under the current piece are always left empty so the piece can still drop.
                grid[i].index = free.contains(i) || hole.test(i % g.width, i / g.width) ? -1 : 1;
            }
            // The grid has been written directly, so the board's cells are laid out again from it.
            g.getBoard().layoutCells();
            return null;
        });
    }

    /** Waits until the game takes input and the current piece rests (undo waits for that too). */
    static void settle(GameScreen g) throws Exception {
        // Both conditions are checked in the same render-thread call. This means the piece must
        // have no running tween at the same moment the game is back in its normal state.
        waitUntil(() -> g.fallbackState == g.normalState && !g.getTweens().containsTarget(g.getShape()), 5);
    }

    static Label label(Group root, String text) {
        // Searches depth first and returns the first label whose text matches exactly, or null if
        // none does.
        for (Actor a : root.getChildren()) {
            Label l = a instanceof Label && ((Label) a).getText().toString().equals(text) ? (Label) a
                    : a instanceof Group ? label((Group) a, text) : null;
            if (l != null) return l;
        }
        return null;
    }

    static void pref(Consumer<GameSettings> change) throws Exception {
        // The change runs on the render thread, against the settings object the game itself reads.
        onGl(() -> { change.accept(MainGame.AppAccessors.getPref()); return null; });
    }

    /** Hands back the settings, the game services and the event id the tests change. */
    @After
    public void restore() throws Exception {
        // Resets rotation and undo time to 0, animation to 1 and both modes' best scores to 0. It
        // also puts back a plain Analytics in place of any recording subclass and empties the
        // achievement id.
        pref(p -> {
            p.setRotation(0);
            p.setUndoTime(0f);
            p.setAnimation(1);
            p.setBest("revolver", 0);
            p.setBest("challenge", 0);
            MainGame.AppAccessors.setGameServices(new Analytics());
            MessageSource.setModernLevel1("");
        });
    }

    @Test
    public void dragSnapsAndATapDropsThePieceInEachMode() throws Exception {
        for (int mode : new int[]{REVOLVER, CHALLENGE}) {
            GameScreen g = play(mode);
            Vector3 from = new Vector3(g.getShape().position);
            // d minus o is the screen offset of a world move of (2.3, -2.2). Dragging from the
            // first cell by that offset should leave the piece at a whole-cell offset of (2, -2)
            // from where it started.
            Vector2 a = firstCell(g, g.getShape()), o = screen(g, 0, 0), d = screen(g, 2.3f, -2.2f);
            drag(a.x, a.y, a.x + d.x - o.x, a.y + d.y - o.y, 8);
            run(0.6f);
            assertTrue(g.getShape().position.epsilonEquals(from.add(2, -2, 0), 0.01f));
            List<Integer> cells = cellsUnder(g);
            int count = g.getShape().getCellCount();
            tapShape(g);
            run(1f);
            // Every board cell that was under the piece is filled. Both the block count and the
            // score equal the piece's cell count, so a drop scores one point per cell.
            for (int i : cells) assertTrue(g.getBoard().grid[i].index >= 0);
            assertEquals(count, filled(g));
            assertEquals(count, g.getScore().value);
            if (mode == REVOLVER) screenshot("game-revolver.png");
        }
    }

    @Test
    public void revolverRotatesAsTheSettingSaysAndChallengeKeepsItsRotation() throws Exception {
        GameScreen g = play(REVOLVER);
        // a finger circling a quarter around the piece turns it a quarter
        float a0 = g.getShape().angle;
        Vector3 at = g.getShape().position;
        // c is the screen centre of the piece's origin cell. r is the screen distance to a point
        // three cells to its right, which is used as the circle radius.
        Vector2 c = screen(g, at.x + 0.5f, at.y + 0.5f);
        float r = screen(g, at.x + 3.5f, at.y + 0.5f).x - c.x;
        for (int deg = 0; deg <= 90; deg += 10) {
            // The y value is subtracted because screen y points down, so the finger moves
            // counter-clockwise on screen. The first point is a touch down, the last a touch up,
            // and the ones between are drags.
            int x = (int) (c.x + r * Math.cos(Math.toRadians(deg))), y = (int) (c.y - r * Math.sin(Math.toRadians(deg)));
            boolean first = deg == 0, last = deg == 90;
            onGl(() -> first ? Gdx.input.getInputProcessor().touchDown(x, y, 0, 0) : last
                    ? Gdx.input.getInputProcessor().touchUp(x, y, 0, 0) : Gdx.input.getInputProcessor().touchDragged(x, y, 0));
        }
        run(1f);
        // Only the size of the turn is checked, taken modulo 360, so a turn either way passes.
        assertEquals(90, Math.abs(g.getShape().angle - a0) % 360, 0.01f);
        // tap mode turns it on a tap off the piece, the key modes on their keys
        int[][] steps = {{GameSettings.getRotationTap(), -1}, {GameSettings.getRotationVolumeKeys(), Keys.VOLUME_UP},
                {GameSettings.getRotationVolumeKeys(), Keys.VOLUME_DOWN}, {GameSettings.getRotationBackButton(), Keys.BACK},
                {GameSettings.getRotationMenuButton(), Keys.MENU}};
        Vector2 corner = screen(g, -4.5f, 4.5f);
        for (int[] step : steps) {
            pref(p -> p.setRotation(step[0]));
            float before = g.getShape().angle;
            if (step[1] < 0) tap(corner); else key(step[1]);
            run(0.6f);
            // VOLUME_UP is expected to turn the piece by +90 degrees and every other step by -90.
            assertEquals(step[1] == Keys.VOLUME_UP ? 90 : -90, g.getShape().angle - before, 0.01f);
        }
        // The back and menu keys were used for rotation here, so they must not have opened the
        // pause menu.
        assertFalse(g.pauseMenu.visible);
        pref(p -> p.setRotation(0));

        g = play(CHALLENGE);
        float angle = g.getShape().angle;
        // In challenge mode, a drag from the same corner point must leave the angle unchanged.
        drag(corner.x, corner.y, corner.x + 100, corner.y + 150, 8);
        run(0.6f);
        assertEquals(angle, g.getShape().angle, 0.01f);
    }

    @Test
    public void aTapOrADragTakesTheNextPiece() throws Exception {
        GameScreen g = play(REVOLVER);
        Tetromino current = g.getShape(), next = g.getNextShape();
        // Tapping the preview piece swaps it with the current one, and the piece that was taken
        // grows to scale 1.
        tap(firstCell(g, next));
        run(0.8f);
        assertSame(next, g.getShape());
        assertSame(current, g.getNextShape());
        assertEquals(1f, next.scale, 0.01f);
        // dragged out of the preview slot onto the board it grows and is taken too
        Vector2 n = firstCell(g, current), to = screen(g, 0, -2);
        // The old current piece now sits in the preview slot. It is dragged to world point (0,
        // -2).
        drag(n.x, n.y, to.x, to.y, 10);
        run(0.8f);
        assertSame(current, g.getShape());
        assertEquals(1f, current.scale, 0.01f);
        assertTrue(g.getShape().position.y < 3);
    }

    @Test
    public void aFullRowAndColumnClearWithEachEffectScoreAndReportTheAchievement() throws Exception {
        GameScreen g = play(REVOLVER);
        List<String> events = new ArrayList<>();
        pref(p -> {
            MessageSource.setModernLevel1("cross");
            MainGame.AppAccessors.setGameServices(new Analytics() {
                @Override public void unlockAchievement(String id) { events.add(id); }
            });
        });
        for (int effect = 0; effect < 3; effect++) {
            int fx = effect;
            pref(p -> p.setAnimation(fx));
            int first = cellsUnder(g).get(0), row = first / g.width, col = first % g.width;
            // the row and the column through the piece are full but for the piece; a block in a corner
            fill(g, (c, r) -> r != row && c != col && (c | r) != 0);
            // Piece cells outside that row and column stay on the board after the clear.
            long kept = cellsUnder(g).stream().filter(i -> i / g.width != row && i % g.width != col).count();
            long score = g.getScore().value;
            int count = g.getShape().getCellCount(), lines = g.moveCounter.y;
            tapShape(g);
            run(0.4f);
            if (effect == 1) screenshot("clearing.png");
            settle(g);
            // the corner block moved one cell toward the centre past each cleared line
            int corner = (row < g.height / 2 ? g.width : 0) + (col < g.width / 2 ? 1 : 0);
            assertEquals(1 + kept, filled(g));
            assertTrue(g.getBoard().grid[corner].index >= 0);
            // Two lines add scoreThresholds[2] on top of one point per dropped cell.
            assertEquals(score + count + g.scoreThresholds[2], g.getScore().value);
            assertEquals(lines + 2, g.moveCounter.y);
            // The recording services collect every unlocked id, so after pass k the count of
            // "cross" is k + 1.
            assertEquals(effect + 1, events.stream().filter("cross"::equals).count());
        }
    }

    @Test
    public void revolverLevelsUpAndUnlocksALargerShape() throws Exception {
        GameScreen g = play(REVOLVER);
        assertEquals(7, g.getShapeTypeCount());
        // moveCounter.x is set to 17 so that the next drop reaches the level-up.
        onGl(() -> g.moveCounter.x = 17);
        tapShape(g);
        run(1f);
        assertEquals(8, g.getShapeTypeCount());
        // The next piece should be the newly unlocked shape type, id 7. The top bar should show
        // the level as "1".
        assertEquals(7, g.getNextShape().shapeId);
        assertNotNull(label((Group) g.stage.top.getActor(), "1"));
        // a restart from the pause menu begins again at level 0
        tap(onGl(() -> ((Group) g.stage.getRoot().getChildren().first()).getChildren().first()));
        run(1f);
        tap(onGl(() -> label(g.stage.getRoot(), "RESTART")));
        run(0.5f);
        assertEquals(7, g.getShapeTypeCount());
    }

    @Test
    public void undoTakesBackADropAndAClear() throws Exception {
        GameScreen g = play(REVOLVER);
        pref(p -> p.setUndoTime(5f));
        int id = g.getShape().shapeId, cells = g.getShape().getCellCount();
        Vector3 at = new Vector3(g.getShape().position);
        // a five-cell piece waits while a four-cell one drops: the drop scores the dropped piece
        onGl(() -> g.getNextShape().setShapeId(7));
        tapShape(g);
        settle(g);
        assertEquals(4, cells);
        assertEquals(cells, g.getScore().value);
        // With an undo time of 5 s, the undo control shows after the drop.
        assertTrue(g.stage.undoTable.isVisible());
        tap(g.stage.undoTable);
        run(1f);
        assertEquals(0, filled(g));
        assertEquals(0, g.getScore().value);
        assertEquals(id, g.getShape().shapeId);
        // Undo restores an empty board, a score of 0, and the same piece at its original position.
        assertTrue(g.getShape().position.epsilonEquals(at, 0.01f));
        // a drop that cleared a row comes back with the row
        int row = cellsUnder(g).get(0) / g.width;
        // Only the piece's row is filled, except for the cells under the piece, so the drop
        // completes that one row.
        fill(g, (c, r) -> r != row);
        long before = filled(g);
        tapShape(g);
        run(1f);
        settle(g);
        // One cleared line adds scoreThresholds[1] to the dropped piece's cell count.
        assertEquals(cells + g.scoreThresholds[1], g.getScore().value);
        tap(g.stage.undoTable);
        run(2.5f);
        // The longer run lets the undo finish putting the row back before the state is checked.
        assertSame(g.normalState, g.fallbackState);
        assertEquals(before, filled(g));
        assertEquals(0, g.getScore().value);
        assertEquals(id, g.getShape().shapeId);
        // two touches on the piece while the row clears run the clear back once
        tapShape(g);
        // The test waits until the clear is in holdState, then taps the piece twice in a single
        // frame while the clear runs.
        waitUntil(() -> g.fallbackState == g.holdState, 5);
        Vector2 p = firstCell(g, g.getShape());
        tap(p.x, p.y, 2);
        settle(g);
        // The board and score must match the state before this drop, as after a single undo.
        assertEquals(before, filled(g));
        assertEquals(0, g.getScore().value);
    }

    @Test
    public void pauseMenuContinuesRestartsAndLeaves() throws Exception {
        GameScreen g = play(CHALLENGE);
        // The same pause button as in the level-up test.
        Actor pause = onGl(() -> ((Group) g.stage.getRoot().getChildren().first()).getChildren().first());
        tap(pause);
        run(1f);
        assertTrue(g.pauseMenu.visible);
        screenshot("pause.png");
        tap(onGl(() -> label(g.stage.getRoot(), "CONTINUE")));
        run(0.3f);
        assertFalse(g.pauseMenu.visible);
        tapShape(g);
        run(1f);
        assertTrue(filled(g) > 0);
        tap(pause);
        run(1f);
        tap(onGl(() -> label(g.stage.getRoot(), "RESTART")));
        run(0.5f);
        assertFalse(g.pauseMenu.visible);
        assertEquals(0, filled(g));
        assertEquals(0, g.getScore().value);
        // Escape opens the pause menu again; from there the test taps MAIN MENU.
        key(Keys.ESCAPE);
        run(1f);
        tap(onGl(() -> label(g.stage.getRoot(), "MAIN MENU")));
        run(1.5f);
        assertSame(app().mainMenu, app().getCurrentScreen());
    }

    /** True when a pixel of the colour shows in the world rectangle on the text plane. */
    static boolean shows(GameScreen g, float x0, float y0, float x1, float y1, Color color) {
        // The framebuffer is y-up like project, so no flip is needed. The method reads the
        // framebuffer, so it must run on the render thread, which is why callers wrap it in onGl.
        Vector3 a = g.camera.project(new Vector3(x0, y0, 0.5f)), b = g.camera.project(new Vector3(x1, y1, 0.5f));
        Pixmap p = Pixmap.createFromFrameBuffer((int) a.x, (int) a.y, (int) (b.x - a.x), (int) (b.y - a.y));
        Color c = new Color();
        boolean found = false;
        for (int i = 0; i < p.getWidth() * p.getHeight() && !found; i++) {
            Color.rgba8888ToColor(c, p.getPixel(i % p.getWidth(), i / p.getWidth()));
            // Alpha is ignored. Example: a pixel of (0.50, 0.50, 0.50) against a colour of (0.52,
            // 0.51, 0.50) differs by 0.03, which is under 0.05, so it counts as a match.
            found = Math.abs(c.r - color.r) + Math.abs(c.g - color.g) + Math.abs(c.b - color.b) < 0.05f;
        }
        p.dispose();
        return found;
    }

    @Test
    public void scoreBestScoreAndCrownTakeEachThemesColours() throws Exception {
        GameScreen g = play(REVOLVER);
        for (Theme.ThemeDef def : onGl(() -> Theme.INSTANCE.getThemes())) {
            onGl(() -> { Theme.INSTANCE.applyTheme(def); return null; });
            // A few frames are rendered first so the new theme's colours reach the framebuffer
            // before the screenshot and the pixel checks.
            frames(3);
            screenshot("score-" + def.getName() + ".png");
            Theme.ThemeColors colors = def.getColor();
            for (Color color : new Color[]{colors.getFg(), colors.getBestscore(), colors.getGold()}) {
                // The region runs from the score's position to 2 units right, and from 1.5 units
                // below it to 0.2 units above it. The foreground, best-score and gold colours must
                // each show somewhere in it.
                assertTrue(def.getName() + " " + color, onGl(() -> shows(g, g.getScore().position.x, g.getScore().position.y - 1.5f,
                        g.getScore().position.x + 2f, g.getScore().position.y + 0.2f, color)));
            }
        }
    }

    @Test
    public void aBlockedBoardEndsTheGameAndKeepsTheBestScore() throws Exception {
        for (int mode : new int[]{REVOLVER, CHALLENGE}) {
            GameScreen g = play(mode);
            // single holes, two in each row and column: after the drop nothing fits and nothing clears
            fill(g, (c, r) -> (c + 2 * r) % 5 == 0);
            int count = g.getShape().getCellCount();
            tapShape(g);
            // The test waits for the game-over state rather than a fixed time, then lets the
            // dialog run.
            waitUntil(() -> g.fallbackState == g.gameOverDialog, 5);
            run(1.6f);
            // The score at game over is just the dropped piece's cells, and it must be stored as
            // the mode's best score.
            assertEquals(count, MainGame.AppAccessors.getPref().getBest(g.getName()));
            assertNotNull(label(g.stage.getRoot(), "HIGH SCORE"));
            // The dialog's particle effect must still be running after 1.6 s.
            assertFalse(onGl(() -> GameOverDialog.getDialog(g.gameOverDialog).particles.isComplete()));
            if (mode == REVOLVER) {
                screenshot("gameover.png");
                // the restart button of the game-over table
                tap(((Group) GameOverDialog.getDialog(g.gameOverDialog).getChildren().get(2)).getChildren().get(2));
            } else {
                key(Keys.ESCAPE);
            }
            run(0.5f);
            // Both ways out of the dialog return to the normal state with an empty board.
            assertSame(g.normalState, g.fallbackState);
            assertEquals(0, filled(g));
        }
    }
}
