package com.melrifen.tetrocrate;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.melrifen.tetrocrate.app.MainGame;
import org.junit.BeforeClass;
import org.junit.Test;

import static com.melrifen.tetrocrate.GameHarness.*;
import static org.junit.Assert.*;

public class MenuScreensTest {
    @BeforeClass
    public static void boot() throws Exception {
        start(false, false);
        run(2.5f);
    }

    @Test
    public void explore() throws Exception {
        MainGame app = app();
        Actor gear = onGl(() -> app.mainMenu.toolbar.getChildren().get(0));
        tap(gear);
        run(1f);
        assertSame(app.settings, app.getCurrentScreen());
        screenshot("settings.png");
        System.out.println("DBG " + onGl(() -> app.viewport.getWorldWidth() + "x" + app.viewport.getWorldHeight() + " density " + com.badlogic.gdx.Gdx.graphics.getDensity()));
    }
}
