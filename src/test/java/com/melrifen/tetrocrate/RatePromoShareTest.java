package com.melrifen.tetrocrate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.ServerSocket;
import com.badlogic.gdx.net.ServerSocketHints;
import com.badlogic.gdx.net.Socket;
import com.badlogic.gdx.net.SocketHints;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.melrifen.tetrocrate.about.FacebookClick;
import com.melrifen.tetrocrate.about.MoreAppsClick;
import com.melrifen.tetrocrate.about.ShareListener;
import com.melrifen.tetrocrate.about.TwitterListener;
import com.melrifen.tetrocrate.about.WebsiteListener;
import com.melrifen.tetrocrate.app.CrossPromo;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.ui.PromoClickListener;
import com.melrifen.tetrocrate.ui.PromoPanel;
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
        final List<String> calls = new ArrayList<>();

        @Override public String getTagline() { return "https://store.example/app"; }
        @Override public void openStore() { calls.add("store"); }
        @Override public void share(String subject, String message) { calls.add("share " + subject + ": " + message); }
    }

    /** Wraps the platform's Net and records the opened links. */
    static final class RecordingNet implements Net {
        final Net net;
        final List<String> opened = new ArrayList<>();

        RecordingNet(Net net) { this.net = net; }

        @Override public void sendHttpRequest(HttpRequest r, HttpResponseListener l) { net.sendHttpRequest(r, l); }
        @Override public void cancelHttpRequest(HttpRequest r) { net.cancelHttpRequest(r); }
        @Override public ServerSocket newServerSocket(Protocol p, String h, int port, ServerSocketHints s) { return net.newServerSocket(p, h, port, s); }
        @Override public ServerSocket newServerSocket(Protocol p, int port, ServerSocketHints s) { return net.newServerSocket(p, port, s); }
        @Override public Socket newClientSocket(Protocol p, String h, int port, SocketHints s) { return net.newClientSocket(p, h, port, s); }
        @Override public boolean openURI(String uri) { opened.add(uri); return true; }
    }

    private RecordingPromo promo;
    private RecordingNet net;

    private void boot() throws Exception {
        GameHarness.start(false, false);
        GameHarness.run(1.5f);
        promo = new RecordingPromo();
        net = GameHarness.onGl(() -> {
            MainGame.AppAccessors.setConfig(promo);
            RecordingNet n = new RecordingNet(Gdx.net instanceof RecordingNet ? ((RecordingNet) Gdx.net).net : Gdx.net);
            Gdx.net = n;
            return n;
        });
    }

    /** The first actor, depth first, on the stage that takes the input, that holds a listener of the type. */
    private static Actor find(Class<? extends EventListener> listener) throws Exception {
        return GameHarness.onGl(() -> find(((Stage) Gdx.input.getInputProcessor()).getRoot(), a -> {
            for (EventListener l : a.getListeners()) {
                if (listener.isInstance(l)) return true;
            }
            return false;
        }));
    }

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
        GameHarness.tap(app.mainMenu.toolbar.getChildren().get(1));
        GameHarness.run(0.5f);
        assertSame(app.about, app.getCurrentScreen());
    }

    @Test
    public void socialAndWebsiteLinksOpenTheirUrl() throws Exception {
        boot();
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
        Stage menu = GameHarness.onGl(() -> (Stage) Gdx.input.getInputProcessor());
        GameHarness.onGl(() -> { com.badlogic.gdx.math.Vector2 v = menu.screenToStageCoordinates(new com.badlogic.gdx.math.Vector2(460, 20)); Actor h = menu.hit(v.x, v.y, true); System.out.println("DBG down " + v + " " + menu.getViewport().getScreenX()+","+menu.getViewport().getScreenY()+","+menu.getViewport().getScreenWidth()+","+menu.getViewport().getScreenHeight()+" "+Gdx.graphics.getWidth()+"x"+Gdx.graphics.getHeight()+" " + h + " " + (h==null?null:h.getListeners()) + " " + Gdx.input.getInputProcessor().touchDown(460, 20, 0, 0)); return null; });
        GameHarness.onGl(() -> { System.out.println("DBG up " + Gdx.input.getInputProcessor().touchUp(460, 20, 0, 0) + " " + find(menu.getRoot(), a -> a instanceof PromoPanel)); return null; });
        GameHarness.frames(2);
        GameHarness.onGl(() -> { System.out.println("DBG after " + find(menu.getRoot(), a -> a instanceof PromoPanel)); return null; });
        GameHarness.run(0.8f);
        GameHarness.screenshot("promo0.png");
        Actor b = find(MoreAppsClick.class);
        System.out.println("DBG " + b + " " + b.getX() + "," + b.getY() + " " + b.getWidth() + " stage " + b.getStage() + " " + menu + " " + GameHarness.onGl(() -> b.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(b.getWidth()/2, b.getHeight()/2))) + " " + GameHarness.onGl(() -> menu.hit(1152, 1952, true) + " " + menu.getViewport().getWorldWidth() + "x" + menu.getViewport().getWorldHeight()));
        PromoPanel panel = (PromoPanel) GameHarness.onGl(() -> find(menu.getRoot(), a -> a instanceof PromoPanel));
        assertNotNull(panel);
        GameHarness.screenshot("promo.png");
        assertEquals(1f, panel.getColor().a, 0f);
        Actor entry = find(PromoClickListener.class);
        GameHarness.tap(entry);
        assertEquals(List.of(promo.getApps().get(0).url), net.opened);
        // BACK closes it, and so does a tap on the dimmed background
        GameHarness.tap(find(MoreAppsClick.class));
        GameHarness.key(com.badlogic.gdx.Input.Keys.BACK);
        assertNull(panel.getStage());
        GameHarness.tap(find(MoreAppsClick.class));
        GameHarness.run(0.8f);
        assertSame(menu, panel.getStage());
        GameHarness.tap(GameHarness.WIDTH / 2f, 10);
        assertNull(panel.getStage());
        assertEquals(1, net.opened.size());
    }
}
