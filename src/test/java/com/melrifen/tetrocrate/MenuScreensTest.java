/*
 * Drives the menu, settings, themes and about screens of a running game with taps and keys through
 * the GameHarness helpers, then checks which screen is current, each screen's parent, what reached
 * the platform and what was stored. All tests share static state. boot swaps in the recording
 * promo and wraps Gdx.net so that openURI is recorded. Its first call also saves every setting,
 * which restore writes back after the class. The find, label, reveal, choose and slide helpers
 * search the stage that currently takes input and act on the actor they find.
 */
package com.melrifen.tetrocrate;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.melrifen.tetrocrate.app.CrossPromo;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.ui.SliderRow;
import org.junit.AfterClass;
import org.junit.Test;

import java.io.FileInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.function.Predicate;

import static com.melrifen.tetrocrate.GameHarness.*;
import static org.junit.Assert.*;

/** Main menu, navigation, settings, themes and about, driven by taps and keys. */
public class MenuScreensTest {
    /**
     * Promo methods and recording proxies append one string per call, in call order; boot clears
     * it so that each test compares only its own calls.
     */
    static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    /** Stands where the Android start hands in PlatformServices; records toasts and actions. */
    static final CrossPromo promo = new CrossPromo() {
        @Override public void showToast(String text) { calls.add("toast " + text); }
        @Override public void openStore() { calls.add("store"); }
        @Override public void share(String subject, String message) { calls.add("share " + subject); }
        @Override public void openMoreApps() { calls.add("more apps"); }
        @Override public void setFullscreen(boolean fullscreen) { calls.add("fullscreen " + fullscreen); }
    };

    /** Wraps a platform object so that one method is recorded instead of run. */
    @SuppressWarnings("unchecked")
    static <T> T recording(Class<T> type, T real, String method) {
        // Only the named method is recorded; any other call goes to the real object, with
        // InvocationTargetException unwrapped so the caller sees the real exception.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (!m.getName().equals(method)) {
                try { return m.invoke(real, a); } catch (InvocationTargetException e) { throw e.getCause(); }
            }
            // The entry is the method name, plus the first argument if there is one: openURI with
            // a link gives "openURI " and the link, and exit gives just "exit".
            calls.add(method + (a == null ? "" : " " + a[0]));
            // A recorded boolean method reports success; any other return type gets null, which
            // suits void methods such as exit.
            return m.getReturnType() == boolean.class ? true : null;
        });
    }

    static MainGame app;
    /**
     * Stays null until the first boot has saved the original settings; restore checks it to know
     * whether there is anything to put back.
     */
    static GameSettings pref;
    /**
     * theme and the fields below hold the values from before any test changed them, for restore.
     */
    static String theme;
    static int rotation, animation;
    static float undo, speed;
    static boolean sound, vibrate, fullscreen;
    static Net net;
    static CrossPromo platform;

    static void boot() throws Exception {
        // Only the platform found before the first swap is kept, so a later boot does not save the
        // recording promo as the original.
        if (platform == null) platform = MainGame.AppAccessors.getPlatform();
        MainGame.AppAccessors.setPlatform(promo);
        start(false, false);
        // The snapshot and the Net wrapping happen once per class; wrapping on every boot would
        // stack one proxy on another and lose the real Net.
        if (pref == null) {
            pref = MainGame.AppAccessors.getPref();
            theme = pref.getTheme(); rotation = pref.getRotation(); animation = pref.getAnimation();
            undo = pref.getUndoTime(); speed = pref.getSpeed();
            sound = pref.getSound(); vibrate = pref.getVibrate(); fullscreen = pref.getFullscreen();
            net = onGl(() -> Gdx.net);
            onGl(() -> Gdx.net = recording(Net.class, net, "openURI"));
        }
        app = app();
        // Waits out the 2.5 s menu intro so that later taps hit buttons that are in place and
        // fully shown.
        run(2.5f);
        // Drops anything recorded while the app started, so assertions see only the test's own
        // calls.
        calls.clear();
    }

    @AfterClass
    public static void restore() throws Exception {
        // A class whose tests never booted has nothing saved, and nothing to undo.
        if (pref == null) return;
        MainGame.AppAccessors.setPlatform(platform);
        onGl(() -> {
            // The saved theme is applied again by looking up its definition by name; if no
            // definition matches, it is only stored.
            for (Theme.ThemeDef def : Theme.INSTANCE.getThemes()) if (def.getName().equals(theme)) Theme.INSTANCE.applyTheme(def);
            pref.setTheme(theme); pref.setRotation(rotation); pref.setAnimation(animation);
            pref.setUndoTime(undo); pref.setSpeed(speed);
            pref.setSound(sound); pref.setVibrate(vibrate); pref.setFullscreen(fullscreen);
            // Game services are turned off again, since the settings test taps its row.
            MainGame.AppAccessors.getGameServices().disable();
            Gdx.net = net;
            return null;
        });
    }

    static Object current() throws Exception {
        return onGl(() -> app.getCurrentScreen());
    }

    /**
     * Searches from the root of the Stage that now takes input, which is the current screen's
     * stage.
     */
    static Actor find(Predicate<Actor> test) throws Exception {
        return onGl(() -> find(((Stage) Gdx.input.getInputProcessor()).getRoot(), test));
    }

    /**
     * Depth first: a parent is tested before its children, and children in their order, so the
     * first match in that order wins.
     */
    static Actor find(Actor actor, Predicate<Actor> test) {
        if (test.test(actor)) return actor;
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) {
            Actor found = find(child, test);
            if (found != null) return found;
        }
        return null;
    }

    static Actor label(String text) throws Exception {
        // Text is compared after trimming, so padded labels still match. A miss fails the test
        // with the text as its message.
        Actor label = find(a -> a instanceof Label && ((Label) a).getText().toString().trim().equals(text));
        assertNotNull(text, label);
        return label;
    }

    /** Scrolls the list that holds the actor until the actor is in view. */
    static void reveal(Actor actor) throws Exception {
        onGl(() -> {
            Actor pane = actor;
            while (!(pane instanceof ScrollPane)) pane = pane.getParent();
            ScrollPane scroll = (ScrollPane) pane;
            // scrollTo expects a position in the coordinates of the pane's content, so the actor's
            // origin is converted into them first.
            Vector2 at = actor.localToActorCoordinates(scroll.getActor(), new Vector2());
            scroll.scrollTo(at.x, at.y, actor.getWidth(), actor.getHeight());
            // Jumps straight to the target instead of animating, so that a tap right after lands
            // where the actor now is.
            scroll.updateVisualScroll();
            return null;
        });
        frames(2);
    }

    /** Picks a choice of a select box and returns how many choices its popup offers. */
    static int choose(String title, String choice) throws Exception {
        // Tapping the row that holds the title label opens the popup; the choice is then found by
        // its actor name.
        tap(label(title).getParent());
        Actor button = find(a -> choice.equals(a.getName()));
        tap(button);
        // The chosen button's siblings are the popup's choices, so their count is the number
        // offered; Rotation offers 6.
        return button.getParent().getChildren().size;
    }

    static float slide(String title, float fraction) throws Exception {
        SliderRow row = (SliderRow) label(title).getParent();
        reveal(row);
        // The tap point is the given fraction of the slider's width at half its height, converted
        // to screen coordinates; 0.9 taps near the right end.
        Vector2 p = onGl(() -> row.slider.localToScreenCoordinates(
                new Vector2(row.slider.getWidth() * fraction, row.slider.getHeight() / 2)));
        tap(p.x, p.y);
        // Returns the value the slider took, which the test compares with the stored setting.
        return onGl(() -> row.slider.getValue());
    }

    @Test
    public void menuIntroMovesTheTitleAndFadesInTheButtons() throws Exception {
        // Starts without boot so that the intro is caught at its beginning rather than after it
        // ends.
        start(false, false);
        app = app();
        float[] early = onGl(() -> new float[]{app.mainMenu.title.getY(), app.mainMenu.modes.getColor().a, app.mainMenu.toolbar.getColor().a});
        // Early on, both the mode buttons and the toolbar are still mostly transparent.
        assertTrue(early[1] < 0.5f && early[2] < 0.5f);
        run(2.5f);
        assertFalse(onGl(() -> app.mainMenu.title.hasActions()));
        assertNotEquals(early[0], onGl(() -> app.mainMenu.title.getY()), 1f);
        // Both alphas are at most 1, so a product of exactly 1 means both finished fading in.
        assertEquals(1f, onGl(() -> app.mainMenu.modes.getColor().a * app.mainMenu.toolbar.getColor().a), 0f);
    }

    @Test
    public void revolverAndChallengeButtonsOpenTheirModes() throws Exception {
        boot();
        // The first mode button opens the revolver; the menu is pushed back before the second
        // button, which opens the challenge.
        tap(app.mainMenu.modes.getChildren().get(0));
        run(0.8f);
        assertSame(app.gameRevolver, current());
        assertSame(app.mainMenu, app.gameRevolver.parent);
        onGl(() -> { app.pushScreen(app.mainMenu, 1); return null; });
        tap(app.mainMenu.modes.getChildren().get(1));
        run(0.8f);
        assertSame(app.gameChallenge, current());
    }

    @Test
    public void socialIconsOpenTheirLinks() throws Exception {
        boot();
        // Taps each icon of the first table in the menu's content; the proxied Net records the
        // four links in order.
        for (Actor icon : onGl(() -> ((Table) app.mainMenu.contentTable.getChildren().get(0)).getChildren()).toArray(Actor.class)) tap(icon);
        assertEquals(List.of("openURI https://www.facebook.com/examplegame", "openURI https://twitter.com/examplestudio",
                "openURI https://plus.google.com/u/0/+ExampleStudio", "openURI https://youtube.com/channel/EXAMPLE_CHANNEL_ID"), calls);
    }

    @Test
    public void backShowsTheToastAndASecondPressExits() throws Exception {
        boot();
        Application real = onGl(() -> Gdx.app);
        // Gdx.app is swapped for a proxy that records exit instead of closing the app, and the
        // finally block always puts the real one back.
        onGl(() -> Gdx.app = recording(Application.class, real, "exit"));
        try {
            key(Input.Keys.ESCAPE);
            key(Input.Keys.MENU);
            Thread.sleep(200);
            // The third key goes straight to the input processor's keyDown; once exit runs, no
            // processor is left.
            onGl(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK));
            assertNull(onGl(() -> Gdx.input.getInputProcessor()));
            String toast = "toast Press BACK again to exit";
            assertEquals(List.of(toast, toast, "exit"), calls);
        } finally {
            onGl(() -> Gdx.app = real);
        }
    }

    @Test
    public void pushScreenLinksParentsAndPendingScreensOpenOnResume() throws Exception {
        boot();
        Object menuParent = app.mainMenu.parent;
        // Each name is set as pending and resume opens it; "tutorial" opens the revolver screen
        // with its tutorial.
        String[] names = {"Settings", "themes", "about", "revolver", "challenge", "tutorial"};
        Object[] screens = {app.settings, app.themes, app.about, app.gameRevolver, app.gameChallenge, app.gameRevolver};
        for (int i = 0; i < names.length; i++) {
            MainGame.AppAccessors.setPendingScreenName(names[i]);
            onGl(() -> { launcher().resume(); return null; });
            assertSame(names[i], screens[i], current());
            // Each screen is pushed over the one before, so its parent is the previous screen, and
            // the first one's parent is the main menu.
            assertSame(i == 0 ? app.mainMenu : screens[i - 1], ((com.melrifen.tetrocrate.about.GameMode) screens[i]).parent);
            assertNull(MainGame.AppAccessors.getPendingScreenName());
            // At themes, ESCAPE returns to settings and tapping the SETTINGS title returns to the
            // menu, leaving the menu's parent unchanged. Themes is then pushed again so that
            // about, next, gets themes as its parent.
            if (i == 1) {
                key(Input.Keys.ESCAPE);
                run(0.7f);
                assertSame(app.settings, current());
                assertSame(app.mainMenu, app.settings.parent);
                tap(label("SETTINGS"));
                assertSame(app.mainMenu, current());
                assertSame(menuParent, app.mainMenu.parent);
                onGl(() -> { app.pushScreen(app.themes, 0); return null; });
            }
        }
        assertTrue(onGl(() -> app.gameRevolver.tutorial != null));
    }

    @Test
    public void settingsRowsReadAndWriteTheSettings() throws Exception {
        boot();
        tap(app.mainMenu.toolbar.getChildren().get(0));
        assertSame(app.settings, current());
        assertSame(app.mainMenu, app.settings.parent);
        // These locals shadow the static originals; they are the values just before the taps.
        boolean sound = pref.getSound(), vibrate = pref.getVibrate(), fullscreen = pref.getFullscreen();
        tap(label("Sound effects"));
        tap(label("Vibrate"));
        assertEquals(!sound, pref.getSound());
        assertEquals(!vibrate, pref.getVibrate());
        // Rotation offers 6 choices and "Menu button" is stored as 5; Animation offers 3 and
        // "Spin" is stored as 2.
        assertEquals(6, choose("Rotation", "Menu button"));
        assertEquals(3, choose("Animation", "Spin"));
        assertEquals(5, pref.getRotation());
        assertEquals(2, pref.getAnimation());
        float undo = slide("Undo time", 0.9f), speed = slide("Speed", 0.1f);
        // Undo time maps linearly, 4.5 × value + 0.5, so 0.9 gives 4.55. Speed maps quadratically,
        // 4.5 × value² + 0.5, so 0.1 gives 0.545.
        assertEquals(4.5f * undo + 0.5f, pref.getUndoTime(), 1e-4f);
        assertEquals(4.5f * speed * speed + 0.5f, pref.getSpeed(), 1e-4f);
        assertTrue(undo > 0.8f && speed < 0.2f);
        // The list is scrolled so that the last rows, Fullscreen and the games row, can be tapped.
        reveal(label("Google Play Games"));
        tap(label("Fullscreen"));
        tap(label("Google Play Games"));
        assertEquals(!fullscreen, pref.getFullscreen());
        // Only the fullscreen tap reaches the platform; the games row records nothing here.
        assertEquals(List.of("fullscreen " + !fullscreen), calls);
        assertTrue(com.melrifen.tetrocrate.app.Analytics.isTrackingEnabled());
        screenshot("settings.png");
        key(Input.Keys.BACK);
        assertSame(app.mainMenu, current());
    }

    @Test
    public void tappedThemeIsAppliedStoredMarkedAndReturns() throws Exception {
        boot();
        tap(app.mainMenu.toolbar.getChildren().get(0));
        tap(label("Color themes"));
        assertSame(app.themes, current());
        Theme.ThemeDef def = null;
        // Takes the last theme in the list whose name differs from the current one, so the tap
        // always makes a change.
        for (Theme.ThemeDef d : Theme.INSTANCE.getThemes()) if (!d.getName().equals(pref.getTheme())) def = d;
        Theme.ThemeDef picked = def;
        // A theme row is a Table whose user object is its mark Image, and that Image's user object
        // is the theme definition.
        Actor row = find(a -> a instanceof Table && a.getUserObject() instanceof Image && ((Image) a.getUserObject()).getUserObject() == picked);
        reveal(row);
        screenshot("themes.png");
        tap(row);
        assertEquals(picked.getName(), pref.getTheme());
        assertEquals(picked.getColor().getBg(), Theme.INSTANCE.getColor().getBg());
        // After the tap the row's mark shows the check drawable.
        assertSame(app.themes.getCheckDrawable(), ((Image) row.getUserObject()).getDrawable());
        run(0.7f);
        assertSame(app.mainMenu, current());
    }

    @Test
    public void aboutShowsTheAppAndItsButtonsWork() throws Exception {
        boot();
        tap(app.mainMenu.toolbar.getChildren().get(1));
        assertSame(app.about, current());
        label("TETROCRATE");
        label("version 1.0");
        screenshot("about.png");
        // RATE, SHARE and MORE APPS reach the platform, while the website label goes through the
        // proxied Net.
        for (String button : new String[]{"RATE", "SHARE", "MORE APPS...", "examplestudio.example"}) tap(label(button));
        assertEquals(List.of("store", "share TetroCrate", "more apps", "openURI http://examplestudio.example"), calls);
        // Tapping the ABOUT title returns to the menu, and so does BACK.
        tap(label("ABOUT"));
        assertSame(app.mainMenu, current());
        tap(app.mainMenu.toolbar.getChildren().get(1));
        key(Input.Keys.BACK);
        assertSame(app.mainMenu, current());
        tap(app.mainMenu.toolbar.getChildren().get(1));
        tap(label("TUTORIAL"));
        assertSame(app.gameRevolver, current());
        assertTrue(onGl(() -> app.gameRevolver.tutorial != null));
    }

    @Test
    public void aSettingSurvivesARestart() throws Exception {
        boot();
        tap(app.mainMenu.toolbar.getChildren().get(0));
        // "Tap" is stored as rotation 2.
        choose("Rotation", "Tap");
        // Brings the app up again from the stored preferences; the file is then read as Java
        // Properties XML to see what was written.
        start(false, true);
        Properties saved = new Properties();
        try (FileInputStream in = new FileInputStream("test-prefs/app")) { saved.loadFromXML(in); }
        assertEquals("2", saved.getProperty("rotation"));
        app = app();
        run(2.5f);
        tap(app.mainMenu.toolbar.getChildren().get(0));
        assertSame(app.settings, current());
        // The settings screen after the restart shows the chosen value.
        assertNotNull(label("Tap"));
    }
}
