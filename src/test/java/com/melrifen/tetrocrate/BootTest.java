/*
 * Boots the game as a repeat launch with no save, lets it run 2.5 s, checks that the main menu is
 * the current screen and saves a screenshot of it.
 */
package com.melrifen.tetrocrate;

import com.melrifen.tetrocrate.app.MainGame;
import org.junit.Test;

import static org.junit.Assert.assertSame;

public class BootTest {
    @Test
    public void startsThroughLoadingIntoTheMainMenu() throws Exception {
        GameHarness.start(false, false);
        GameHarness.run(2.5f);
        MainGame app = GameHarness.app();
        assertSame(app.mainMenu, app.getCurrentScreen());
        GameHarness.screenshot("menu.png");
    }
}
