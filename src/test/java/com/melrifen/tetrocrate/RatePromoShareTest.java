/*
 * Checks that taps on the social and website links, the more-apps panel, the share buttons and the
 * rate dialog reach either the platform or the network layer. boot starts the app, waits out the
 * intro, then installs a RecordingPromo and a RecordingNet that wraps Gdx.net; restore after each
 * test installs a plain CrossPromo and puts the wrapped Net back. Actors are found by the type of
 * their last listener rather than by text. playToGameOver forces the revolver mode into game over
 * by filling the board and setting the score.
 */
package com.melrifen.tetrocrate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.ServerSocket;
import com.badlogic.gdx.net.ServerSocketHints;
import com.badlogic.gdx.net.Socket;
import com.badlogic.gdx.net.SocketHints;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.melrifen.tetrocrate.about.FacebookClick;
import com.melrifen.tetrocrate.about.GameScreen;
import com.melrifen.tetrocrate.about.MoreAppsClick;
import com.melrifen.tetrocrate.about.ShareListener;
import com.melrifen.tetrocrate.about.TwitterListener;
import com.melrifen.tetrocrate.about.WebsiteListener;
import com.melrifen.tetrocrate.app.CrossPromo;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.ui.PromoClickListener;
import com.melrifen.tetrocrate.ui.PromoPanel;
import com.melrifen.tetrocrate.ui.RateDialog;
import com.melrifen.tetrocrate.ui.ShareScoreListener;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Rate dialog, more-apps panel, share and social links, driven through taps. */
public class RatePromoShareTest {

    /** Stands where the Android start hands in PlatformServices; records what reaches it. */
    static final class RecordingPromo extends CrossPromo {
        /**
         * Store, share and their arguments, in call order.
         */
        final List<String> calls = new ArrayList<>();

        /**
         * A fixed store link keeps the expected share texts exact.
         */
        @Override public String getStoreUrl() { return "https://store.example/app"; }
        @Override public void openStore() { calls.add("store"); }
        @Override public void share(String subject, String message) { calls.add("share " + subject + ": " + message); }
    }

    /** Wraps the platform's Net and records the links instead of opening them. */
    static final class RecordingNet implements Net {
        /**
         * The Net that was active before boot, put back by restore.
         */
        final Net net;
        final List<String> opened = new ArrayList<>();

        RecordingNet(Net net) { this.net = net; }

        /**
         * Everything but openURI is passed to the wrapped Net unchanged.
         */
        @Override public void sendHttpRequest(HttpRequest r, HttpResponseListener l) { net.sendHttpRequest(r, l); }
        @Override public void cancelHttpRequest(HttpRequest r) { net.cancelHttpRequest(r); }
        @Override public ServerSocket newServerSocket(Protocol p, String h, int port, ServerSocketHints s) { return net.newServerSocket(p, h, port, s); }
        @Override public ServerSocket newServerSocket(Protocol p, int port, ServerSocketHints s) { return net.newServerSocket(p, port, s); }
        @Override public Socket newClientSocket(Protocol p, String h, int port, SocketHints s) { return net.newClientSocket(p, h, port, s); }
        /**
         * Records the link instead of opening it; add on an ArrayList returns true, so callers see
         * the link as opened.
         */
        @Override public boolean openURI(String uri) { return opened.add(uri); }
    }

    private RecordingPromo promo;
    private RecordingNet net;

    private void boot() throws Exception {
        GameHarness.start(false, false);
        // the intro slides the more-apps icon in until 2.5 s
        GameHarness.run(2.5f);
        promo = new RecordingPromo();
        net = GameHarness.onGl(() -> {
            MainGame.AppAccessors.setPlatform(promo);
            // The assignment's value is the new RecordingNet, so the cast holds and the same
            // object is returned for the assertions.
            return (RecordingNet) (Gdx.net = new RecordingNet(Gdx.net));
        });
    }

    @After
    public void restore() throws Exception {
        GameHarness.onGl(() -> {
            // A new plain CrossPromo is installed, not the platform that was there before boot.
            MainGame.AppAccessors.setPlatform(new CrossPromo());
            return Gdx.net = net.net;
        });
    }

    /** The first actor on the stage that takes the input whose last listener has the type. */
    private static Actor find(Class<? extends EventListener> listener) throws Exception {
        // Only the last listener counts, so an actor whose matching listener was added before
        // others is skipped.
        return GameHarness.onGl(() -> find(((Stage) Gdx.input.getInputProcessor()).getRoot(),
                a -> a.getListeners().notEmpty() && listener.isInstance(a.getListeners().peek())));
    }

    /**
     * Depth first, parent before children; the first match in child order is returned.
     */
    private static Actor find(Actor actor, Predicate<Actor> test) {
        if (test.test(actor)) return actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = find(child, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void openAbout() throws Exception {
        MainGame app = GameHarness.app();
        // The second toolbar button opens the about screen; 0.5 s lets the change finish.
        GameHarness.tap(app.mainMenu.toolbar.getChildren().get(1));
        GameHarness.run(0.5f);
        assertSame(app.about, app.getCurrentScreen());
    }

    @Test
    public void socialAndWebsiteLinksOpenTheirUrl() throws Exception {
        boot();
        // The link on the main menu comes first, then the about screen's links; opened keeps all
        // of them in order.
        GameHarness.tap(find(FacebookClick.class));
        assertEquals(List.of("https://www.facebook.com/examplegame"), net.opened);
        openAbout();
        GameHarness.tap(find(TwitterListener.class));
        GameHarness.tap(find(WebsiteListener.class));
        assertEquals(List.of("https://www.facebook.com/examplegame", "https://twitter.com/examplestudio",
                "http://examplestudio.example"), net.opened);
    }

    @Test
    public void moreAppsPanelListsTheAppsAndOpensALink() throws Exception {
        boot();
        // The menu's stage is kept so that the panel can be checked as attached to it or removed
        // from it.
        Stage menu = GameHarness.onGl(() -> (Stage) Gdx.input.getInputProcessor());
        GameHarness.tap(find(MoreAppsClick.class));
        GameHarness.run(0.5f);
        PromoPanel panel = (PromoPanel) GameHarness.onGl(() -> find(menu.getRoot(), a -> a instanceof PromoPanel));
        assertNotNull(panel);
        // After 0.5 s the panel has faded fully in.
        assertEquals(1f, panel.getColor().a, 0f);
        GameHarness.screenshot("promo.png");
        // one entry per app: icon, name and description
        List<Actor> entries = GameHarness.onGl(() -> {
            List<Actor> found = new ArrayList<>();
            // The predicate always returns false so the search visits every actor, collecting each
            // one whose last listener is a PromoClickListener.
            find(panel, a -> { if (a.getListeners().notEmpty() && a.getListeners().peek() instanceof PromoClickListener) found.add(a); return false; });
            return found;
        });
        assertEquals(promo.getApps().size(), entries.size());
        // The fourth entry holds an Image first, then a group whose first child is the name label.
        Group last = (Group) entries.get(3);
        assertTrue(last.getChildren().get(0) instanceof Image);
        assertEquals("Tricky Twister", ((Label) ((Group) last.getChildren().get(1)).getChildren().get(0)).getText().toString());
        GameHarness.tap(last);
        // The tap opens that app's link and removes the panel from the stage.
        assertEquals(List.of(promo.getApps().get(3).url), net.opened);
        assertNull(panel.getStage());
        // BACK closes it, and so does a tap on the dimmed background
        GameHarness.tap(find(MoreAppsClick.class));
        assertSame(menu, panel.getStage());
        GameHarness.key(Input.Keys.BACK);
        assertNull(panel.getStage());
        assertSame(GameHarness.app().mainMenu, GameHarness.app().getCurrentScreen());
        GameHarness.tap(find(MoreAppsClick.class));
        GameHarness.run(0.5f);
        // A tap near the bottom edge, on the dimmed background, also closes the panel; no extra
        // link is opened.
        GameHarness.tap(GameHarness.WIDTH / 2f, GameHarness.HEIGHT - 5);
        assertNull(panel.getStage());
        assertEquals(1, net.opened.size());
    }

    @Test
    public void aboutAndGameOverShareReachThePlatform() throws Exception {
        boot();
        openAbout();
        GameHarness.tap(find(ShareListener.class));
        // The about share uses the app name as subject and a message that ends with the store
        // link.
        assertEquals(List.of("share TetroCrate: Check out TetroCrate! Get it on https://store.example/app"), promo.calls);
        GameHarness.key(Input.Keys.BACK);
        GameScreen game = playToGameOver(120);
        GameHarness.screenshot("gameover.png");
        GameHarness.tap(find(ShareScoreListener.class));
        // The game-over share puts the score, 120, into the message.
        assertEquals("share TetroCrate: Just scored 120 in TetroCrate https://store.example/app", promo.calls.get(1));
        // the share tap does not reach the table's own restart
        assertSame(game.gameOverDialog, game.fallbackState);
    }

    /** The text button with the given text under the root. */
    private static Actor button(Actor root, String text) throws Exception {
        // Matches a TextButton whose whole text equals the given text.
        return GameHarness.onGl(() -> find(root, a -> a instanceof TextButton && ((TextButton) a).getText().toString().equals(text)));
    }

    /** Starts the revolver mode by its menu button, fills the board and lets the game end it. */
    private static GameScreen playToGameOver(long score) throws Exception {
        MainGame app = GameHarness.app();
        // Opens the revolver from its menu button only when that mode is not already current, so
        // it can be called again after a restart tap.
        if (app.getCurrentScreen() != app.getGameRevolver()) {
            GameHarness.tap(button(app.mainMenu.contentTable, "REVOLVER"));
            GameHarness.run(1.5f);
        }
        GameScreen game = app.getGameRevolver();
        assertSame(game, app.getCurrentScreen());
        GameHarness.onGl(() -> {
            // Setting every cell's colour index to 0 fills the board, and the target makes the
            // final score the given number.
            for (Highlight cell : game.getBoard().grid) cell.index = 0;
            game.getScore().setTarget(score);
            return null;
        });
        GameHarness.run(2f);
        // The game-over dialog is the active state once the game has ended.
        assertSame(game.gameOverDialog, game.fallbackState);
        return game;
    }

    @Test
    public void rateDialogLeadsToTheStoreOrToFeedbackMail() throws Exception {
        boot();
        GameSettings pref = MainGame.AppAccessors.getPref();
        // Not rated, with the good-score count at 2, so the game over at 600 offers the rate
        // dialog.
        GameHarness.onGl(() -> { pref.setRated(false); pref.setGoodScores(2); return null; });
        GameScreen game = playToGameOver(600);
        GameHarness.screenshot("rate.png");
        RateDialog dialog = (RateDialog) GameHarness.onGl(() -> find(game.stage.getRoot(), a -> a instanceof RateDialog));
        assertNotNull(dialog);
        // Yes marks the app as rated and switches to the rating page.
        GameHarness.tap(button(dialog.enjoymentPage, "Yes!"));
        GameHarness.run(0.6f);
        assertTrue(pref.getRated());
        assertTrue(dialog.ratingPage.isVisible() && !dialog.enjoymentPage.isVisible());
        // Agreeing goes to the platform's store call and removes the dialog.
        GameHarness.tap(button(dialog.ratingPage, "Sure, I'll rate"));
        assertEquals(List.of("store"), promo.calls);
        assertNull(dialog.getStage());
        // a new game; the next good score on the cycle offers it again: No leads to the mail
        GameHarness.tap(GameHarness.WIDTH / 2f, GameHarness.HEIGHT - 60);
        assertSame(game.normalState, game.fallbackState);
        // With the count at 13 and rated reset, the game over at 700 offers the same dialog again.
        GameHarness.onGl(() -> { pref.setRated(false); pref.setGoodScores(13); return null; });
        playToGameOver(700);
        // Not really also marks the app as rated, but leads to the feedback page.
        GameHarness.tap(button(dialog.enjoymentPage, "Not really"));
        GameHarness.run(0.6f);
        assertTrue(pref.getRated());
        assertTrue(dialog.feedbackPage.isVisible() && !dialog.enjoymentPage.isVisible() && !dialog.ratingPage.isVisible());
        GameHarness.tap(button(dialog.feedbackPage, "Ok, sure"));
        // Agreeing to feedback opens a mail link through Net; it is the only link opened, since
        // the store call went to the platform.
        assertEquals(1, net.opened.size());
        assertTrue(net.opened.get(0), net.opened.get(0).startsWith("mailto:support@studio.example?subject=TetroCrate%201.0&body="));
        assertNull(dialog.getStage());
    }
}
