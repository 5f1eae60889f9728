package com.melrifen.tetrocrate;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.melrifen.tetrocrate.about.GameScreen;
import com.melrifen.tetrocrate.app.MainGame;
import org.junit.Test;

import static com.melrifen.tetrocrate.GameHarness.*;
import static org.junit.Assert.*;

public class SaveRestoreTest {

    /** Cell indices of the board, the two shape ids and the score, as one string */
    private static String snapshot(GameScreen game) throws Exception {
        return onGl(() -> {
            StringBuilder s = new StringBuilder();
            for (Highlight cell : game.getBoard().grid) {
                s.append(cell.index).append(',');
            }
            return s + " shapes " + game.getShape2().shapeId + "/" + game.getNextShape().shapeId
                    + " at " + game.getShape2().position + " score " + game.getScore().value + " moves " + game.moveCounter.x;
        });
    }

    /** Taps the first cell of the current shape, which places it */
    private static void placeShape(GameScreen game) throws Exception {
        Vector3 p = onGl(() -> {
            Tetromino shape = game.getShape2();
            Vector2 cell = shape.getCells().get(0);
            return game.camera.project(new Vector3(shape.position.x + 0.5f + cell.x, shape.position.y + 0.5f + cell.y, shape.position.z));
        });
        tap(p.x, HEIGHT - p.y);
        run(1.5f);
    }

    @Test
    public void gameInProgressComesBackAfterRestart() throws Exception {
        start(false, false);
        run(2.5f);
        MainGame app = app();
        tap(onGl(() -> app.mainMenu.modes.getChildren().get(0)));
        run(1.5f);
        assertSame(app.gameRevolver, app.getCurrentScreen());
        placeShape(app.gameRevolver);
        String before = snapshot(app.gameRevolver);
        System.out.println("DBG before " + before);
        screenshot("before.png");

        start(false, true);
        run(1f);
        MainGame restored = app();
        assertNotSame(app, restored);
        screenshot("after.png");
        assertSame(restored.gameRevolver, restored.getCurrentScreen());
        assertEquals(before, snapshot(restored.gameRevolver));
    }
}
