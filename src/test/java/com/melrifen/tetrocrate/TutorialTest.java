package com.melrifen.tetrocrate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melrifen.tetrocrate.about.GameScreen;
import com.melrifen.tetrocrate.about.RevolverMode;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.tutorial.ArrowTrail;
import com.melrifen.tetrocrate.tutorial.HintPointer;
import com.melrifen.tetrocrate.tutorial.Tutorial;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static com.melrifen.tetrocrate.GameHarness.*;
import static org.junit.Assert.*;

/** By name, so that the first-launch test is this JVM's first boot: the settings stay loaded after it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TutorialTest {

    /** A first launch opens the tutorial; its five scripted placements lead into a normal game. */
    @Test
    public void firstLaunchWalksThroughTheScriptIntoRevolverPlay() throws Exception {
        start(true, false);
        RevolverMode game = onGl(() -> app().gameRevolver);
        waitUntil(() -> app().getCurrentScreen() == game && game.tutorial != null, 30);
        Tutorial tutorial = game.tutorial;
        Tutorial.Script.Step[] steps = tutorial.script.getSteps();

        // A tap on the shape (DragState) and a tap beside it (TouchState) off the marks drop nothing.
        waitUntil(() -> !game.getTweens().containsTarget(game.getShape()), 10);
        Vector2 onShape = onGl(() -> cellOnScreen(game, game.getShape().position));
        tap(onShape.x, onShape.y);
        tap(onShape.x, onShape.y + 120);
        run(0.5f);
        assertEquals(0, (int) onGl(() -> filledCells(game)));
        assertEquals(0, (int) onGl(() -> tutorial.stepIndex));
        assertSame(game.normalState, onGl(() -> game.fallbackState));

        for (int i = 0; i < steps.length; i++) {
            Tutorial.Script.Step step = steps[i];
            waitUntil(() -> game.fallbackState == game.normalState && !game.getTweens().containsTarget(game.getShape()), 10);
            assertEquals(i, (int) onGl(() -> tutorial.stepIndex));
            Label text = onGl(() -> tutorial.bubble.activeBubble.labelText);
            waitUntil(() -> !text.hasActions() && !tutorial.bubble.activeBubble.hasActions(), 10);
            assertEquals(step.getText(), onGl(() -> text.getText().toString()));
            assertTrue("bubble " + i + " on screen", onGl(() -> onStage(text)));
            if (step.getAngle() != 0) {
                // the rotate hint, then a quarter turn by circling a finger beside the shape
                waitUntil(() -> overlay(game, HintPointer.class).getColor().a > 0.5f, 10);
                Vector3 centre = onGl(() -> new Vector3(game.getShape().position));
                circle(game, centre, 3.5f, 180, 270);
                waitUntil(() -> game.fallbackState == game.normalState && !game.getTweens().containsTarget(game.getShape()), 10);
            }
            // the move hint, then the drag onto the marks
            waitUntil(() -> overlay(game, ArrowTrail.class).getColor().a > 0.9f, 10);
            screenshot("tutorial-" + i + ".png");
            Vector3 from = onGl(() -> new Vector3(game.getShape().position));
            Vector2 a = onGl(() -> cellOnScreen(game, from));
            Vector2 b = onGl(() -> cellOnScreen(game, new Vector3(step.getX(), step.getY(), 1f)));
            GameHarness.drag(a.x, a.y, b.x, b.y, 8);
            waitUntil(() -> tutorial.isShapeInPlace() && !game.getTweens().containsTarget(game.getShape())
                    && overlay(game, com.melrifen.tetrocrate.tutorial.Highlight.class).getColor().a > 0.9f, 10);
            tap(b.x, b.y);
            int next = i + 1;
            waitUntil(() -> game.tutorial == null || tutorial.stepIndex == next, 5);
        }

        // finished into a normal revolver game: overlays gone, score and bottom table back
        assertNull(onGl(() -> game.tutorial));
        run(1.2f);
        screenshot("tutorial-done.png");
        assertSame(game, onGl(() -> app().getCurrentScreen()));
        assertTrue(onGl(() -> game.getScore().visible));
        assertEquals(1f, onGl(() -> game.stage.bottomTable.getColor().a), 0.01f);
        assertEquals(-1, (int) onGl(() -> game.getHighlight().rotationIndex));
        assertNull(onGl(() -> tutorial.bubble.activeBubble.getStage()));
        assertFalse(onGl(() -> {
            for (Actor actor : game.stage.getActors()) {
                if (actor instanceof HintPointer || actor instanceof ArrowTrail) {
                    return true;
                }
            }
            return false;
        }));
        // and any free spot takes a drop now
        int before = onGl(() -> filledCells(game));
        Vector2 a = onGl(() -> cellOnScreen(game, game.getShape().position));
        Vector2 b = onGl(() -> cellOnScreen(game, new Vector3(1f, -1f, 1f)));
        GameHarness.drag(a.x, a.y, b.x, b.y, 8);
        waitUntil(() -> !game.getTweens().containsTarget(game.getShape()), 10);
        tap(b.x, b.y);
        run(0.5f);
        assertEquals(before + 4, (int) onGl(() -> filledCells(game)));
    }

    /** Opens the tutorial from About after a later launch and waits for its step 0 to rest. */
    private static RevolverMode tutorialFromAbout(boolean keepSave) throws Exception {
        start(false, keepSave);
        MainGame app = app();
        run(2f);
        tap(app.mainMenu.toolbar.getChildren().get(1));
        tap(MenuScreensTest.label("TUTORIAL"));
        waitUntil(() -> app.getCurrentScreen() == app.gameRevolver && app.gameRevolver.tutorial != null, 5);
        run(1f);
        return app.gameRevolver;
    }

    /** Leaving at step 0 ends the tutorial; the next game shows its next piece in the preview slot. */
    @Test
    public void leavingTheTutorialEarlyKeepsTheNextPieceInView() throws Exception {
        RevolverMode game = tutorialFromAbout(false);
        key(Keys.ESCAPE);
        run(1f);
        tap(onGl(() -> GamePlayTest.label(game.stage.getRoot(), "MAIN MENU")));
        run(1.5f);
        tap(onGl(() -> app().mainMenu.modes.getChildren().get(GamePlayTest.REVOLVER)));
        waitUntil(() -> app().getCurrentScreen() == game, 5);
        run(0.5f);
        assertNull(game.tutorial);
        assertEquals(1f, onGl(() -> game.getNextShape().position.z), 0.01f);
    }

    /** RESTART in the tutorial begins it again at step 0 with the first scripted piece. */
    @Test
    public void restartInTheTutorialBeginsAgainAtTheFirstStep() throws Exception {
        RevolverMode game = tutorialFromAbout(false);
        Tutorial tutorial = game.tutorial;
        key(Keys.ESCAPE);
        run(1f);
        tap(onGl(() -> GamePlayTest.label(game.stage.getRoot(), "RESTART")));
        run(0.5f);
        assertSame(tutorial, game.tutorial);
        assertEquals(0, (int) onGl(() -> tutorial.stepIndex));
        assertEquals(tutorial.script.getShapes()[0].getShape(), game.getShape().shapeId);
        assertEquals(tutorial.script.getSteps()[0].getText(), onGl(() -> tutorial.bubble.activeBubble.labelText.getText().toString()));
    }

    /** After a relaunch onto the main menu, About's TUTORIAL shows step 0's text on screen. */
    @Test
    public void tutorialFromAboutAfterARelaunchShowsItsText() throws Exception {
        start(false, false);
        Tutorial tutorial = tutorialFromAbout(true).tutorial;
        Label text = onGl(() -> tutorial.bubble.activeBubble.labelText);
        waitUntil(() -> !tutorial.bubble.activeBubble.hasActions(), 10);
        assertEquals(tutorial.script.getSteps()[0].getText(), onGl(() -> text.getText().toString()));
        assertTrue(onGl(() -> onStage(text)));
    }

    private static int filledCells(GameScreen game) {
        int n = 0;
        for (Highlight cell : game.getBoard().grid) {
            if (cell.index >= 0) {
                n++;
            }
        }
        return n;
    }

    /** The overlay of the given type on the game's stage. */
    private static Actor overlay(GameScreen game, Class<?> type) {
        for (Actor actor : game.stage.getActors()) {
            if (type.isInstance(actor)) {
                return actor;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not on stage");
    }

    private static boolean onStage(Actor actor) {
        Vector2 low = actor.localToStageCoordinates(new Vector2(0, 0));
        Vector2 high = actor.localToStageCoordinates(new Vector2(actor.getWidth(), actor.getHeight()));
        return low.x >= 0 && low.y >= 0 && high.x <= actor.getStage().getWidth() && high.y <= actor.getStage().getHeight();
    }

    /** Screen pixel of the first cell of the current shape placed at the given position. */
    private static Vector2 cellOnScreen(GameScreen game, Vector3 position) {
        Vector2 cell = game.getShape().getCells().first();
        return toScreen(game, position.x + 0.5f + cell.x, position.y + 0.5f + cell.y);
    }

    /** Screen pixel (y down) of a world point on the plane that touches land on. */
    private static Vector2 toScreen(GameScreen game, float x, float y) {
        Vector3 v = game.camera.project(new Vector3(x, y, 0.5f));
        return new Vector2(v.x, Gdx.graphics.getHeight() - v.y);
    }

    /** Circles a finger around a world point from one angle to another. */
    private static void circle(GameScreen game, Vector3 centre, float radius, float fromDeg, float toDeg) throws Exception {
        Vector2[] points = new Vector2[13];
        for (int i = 0; i < points.length; i++) {
            float deg = fromDeg + (toDeg - fromDeg) * i / (points.length - 1);
            points[i] = onGl(() -> toScreen(game, centre.x + radius * MathUtils.cosDeg(deg), centre.y + radius * MathUtils.sinDeg(deg)));
        }
        onGl(() -> Gdx.input.getInputProcessor().touchDown((int) points[0].x, (int) points[0].y, 0, 0));
        for (Vector2 p : points) {
            onGl(() -> Gdx.input.getInputProcessor().touchDragged((int) p.x, (int) p.y, 0));
        }
        Vector2 last = points[points.length - 1];
        onGl(() -> Gdx.input.getInputProcessor().touchUp((int) last.x, (int) last.y, 0, 0));
        frames(2);
    }
}
