package com.melrifen.tetrocrate.about;

import app.scene.extensions.a_2;
import app.scene.extensions.b_2;
import app.scene.d;
import app.scene.i;
import app.scene.j;
import app.scene.k;
import app.scene.l;
import com.melrifen.tetrocrate.LogoActor;
import com.melrifen.tetrocrate.Theme;
import com.melrifen.tetrocrate.Util;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.ui.MenuKt;
import com.melrifen.tetrocrate.ui.PromoPanel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Main menu: social buttons, logo, the two mode buttons and a toolbar in one full-screen table,
 * plus a separate full-screen table for the more apps button.
 */
public final class MainMenuScreen extends GameMode {

    /** The main stage. */
    final transient Stage mainStage = new Stage() {

        @Override public final boolean a(int keycode) {

            switch (keycode) {
                case Input.Keys.BACK:
                case Input.Keys.MENU:
                case Input.Keys.ESCAPE:

                    // While the promo dialog is on this stage, a back key goes to the dialog and
                    // the exit check is skipped.
                    if (dialog.stage == mainStage) {
                        dialog.d();
                        return true;
                    }

                    long now = System.currentTimeMillis();

                    // Exit needs a second press 150 ms to 4 s after the last one. A press 100 ms
                    // after it shows the message again and restarts the window.
                    if (now - lastBackPressTime >= 150 && now - lastBackPressTime <= 4000) {
                        MainGame.Companion.getTracker().a("UI", "Exit", "MainMenu");
                        // Clearing the input processor stops further events reaching the stage
                        // before Gdx.app.e() runs.
                        Gdx.input.setInputProcessor(null);
                        Gdx.app.e();
                    }
                    else {
                        MainGame.Companion.getConfig().a("Press BACK again to exit");
                        lastBackPressTime = System.currentTimeMillis();
                    }
                    // Back, menu and escape are always consumed, even when nothing exits.
                    return true; // do not propagate.
                default:
                    return super.a(keycode);
            }
        }

    };

    /** The more apps dialog. */
    final transient PromoPanel dialog = new PromoPanel(0.0F, 1);

    /** The app title actor. */
    public transient Table title;

    public transient Table modes;

    public transient Table toolbar;

    /** The main content table. */
    public final transient Table contentTable;

    /** The more apps table. */
    public final transient Table moreAppsTable;

    /**
     * Time in ms of the last back press that did not exit. It is 0 at first, so the first press
     * never exits.
     */
    transient long lastBackPressTime;

    /** Default constructor. */
    public MainMenuScreen() {

        Actor moreAppsActor = new i(l.a());
        i moreAppsLayout = (i) moreAppsActor;
        moreAppsLayout.cellDefaults.f().c().e();
        moreAppsLayout.fillParent = true;
        ((Actor) ((k) moreAppsLayout).a(new d(l.a(), "more-apps"))).a(new MoreAppsClick(moreAppsLayout, this));
        moreAppsTable = (Table) moreAppsActor;
        b_2.a(mainStage, moreAppsTable);

        Actor layoutActor = new i(l.a());
        i layout = (i) layoutActor;
        layout.fillParent = true;

        Actor socialActor = new i(l.a());
        Cell socialCell = (Cell) ((k) layout).b(socialActor);
        Table socialTable = (i) socialActor;
        socialCell.d().c().h(12.0F).g();
        socialTable.cellDefaults.h(8.0F).c();

        ((Actor) ((k) socialTable).a(new d(l.a(), "facebook-mono"))).a(new FacebookClick());
        ((Actor) ((k) socialTable).a(new d(l.a(), "twitter-mono"))).a(new TwitterClick());
        ((Actor) ((k) socialTable).a(new d(l.a(), "googleplus-mono"))).a(new GooglePlusClick());
        ((Actor) ((k) socialTable).a(new d(l.a(), "youtube-mono"))).a(new YouTubeClick());

        layout.t().b().f();

        Actor titleActor = new i(l.a());
        ((k) layout).b(titleActor);
        ((i) titleActor).g(new LogoActor()).f();
        title = (Table) titleActor;

        layout.t(); /* row */

        Actor modesActor = new i(l.a());
        ((k) layout).b(modesActor);
        i modesLayout = (i) modesActor; // menu buttons
        modesLayout.cellDefaults.a(500.0F, 150.0F).h(16.0F);

        Actor revolverButton = (Actor) ((k) modesLayout).a(new j("REVOLVER", l.a(), "menu"));
        revolverButton.a(new RevolverClick(revolverButton, this));
        modesLayout.t();
        Actor challengeButton = (Actor) ((k) modesLayout).a(new j("CHALLENGE", l.a(), "menu"));
        challengeButton.a(new ChallengeClick(challengeButton, this));

        modes = (Table) modesActor;

        layout.t().f();

        toolbar = (Table) MenuKt.buildMenu(Theme.INSTANCE.getColorTheme().c(), Theme.INSTANCE.getColorTheme().f());

        layout.g(toolbar);

        contentTable = (Table) layoutActor;

        b_2.a(mainStage, contentTable);
    }

    /**
     * Input stays off from here. Only a(int, int) sets mainStage as the input processor again.
     */
    public static final void animatePress(MainMenuScreen screen, Button button, GameMode mode) {
        Gdx.input.setInputProcessor(null);
        // A Table ignores scale when transform is off, so the scale-up would not show without
        // this.
        button.transform = true;
        button.e(button.e_() / 2.0f, button.f_() / 2.0f);
        a_2.a(button, Actions.scaleBy(3f, 3f, .5f, Interpolation.swingIn));
        // After a 0.5 s delay on the stage, ScaleBackAction switches to mode.
        a_2.a(screen.mainStage, (Action) a_2.a((Action) Actions.b(.5f), Actions.run(new ScaleBackAction(mode, button))));
    }

    /**
     * Reused on every resize, so nothing is allocated per call.
     */
    private final Vector2 screenSize = new Vector2();

    @Override
    public final String a() {
        return "main_menu";
    }

    @Override
    public final void h() {
        a_2.a(mainStage, Actions.alpha(1f));
    }

    @Override
    public final void a(int width, int height) {
        mainStage.viewport = MainGame.Companion.createViewport();
        title.e();
        Gdx.input.setInputProcessor(mainStage);
    }

    @Override
    public final void a(float delta) {
        mainStage.a(delta);
        mainStage.c();
    }

    @Override public final void a(float width, float height) {
        super.a(width, height);

        mainStage.viewport.a(screenSize.a(width, Gdx.graphics.b() - height));

        // Adds 64 * 0.25 = 16 units to y whenever height is non-zero. A height of 0 adds nothing.
        screenSize.y += height != 0f ? 64f * 0.250f : 0f;

        Util.INSTANCE.log("%.0f x %.0f (stage %.0f x %.0f)", width, height, screenSize.x, screenSize.y);

        // The adjusted y, not the raw height, is passed to contentTable.
        contentTable.i(screenSize.y);
    }

}
