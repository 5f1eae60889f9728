/*
 * Builds and runs the main menu on one scene2d stage. The constructor places a corner more-apps
 * button over a table that holds social icons, the logo, two mode buttons and a toolbar. Mode
 * buttons go through animatePress, which disables input, enlarges the button and then opens the
 * mode through a ScaleBackAction queued on the stage. Back, menu and escape keys close the promo
 * dialog first; otherwise they ask for a second press before exiting. resize installs the viewport
 * and input processor, and render steps and draws the stage.
 */
package com.melrifen.tetrocrate.about;

import app.scene.extensions.ActionsKt;
import app.scene.extensions.ActorsKt;
import app.scene.IconButton;
import app.scene.Layout;
import app.scene.ActionButton;
import app.scene.SkinRegistry;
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
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public final class MainMenuScreen extends GameMode {

    /** The main stage. */
    final transient Stage mainStage = new Stage() {

        @Override public final boolean keyDown(int keycode) {

            switch (keycode) {
                case Input.Keys.BACK:
                case Input.Keys.MENU:
                case Input.Keys.ESCAPE:

                    // The promo panel counts as open only while it is attached to this stage. In
                    // that case the key only closes it.
                    if (dialog.getStage() == mainStage) {
                        dialog.remove();
                        return true;
                    }

                    long now = System.currentTimeMillis();

                    // Exiting needs a press 150 to 4000 ms after the recorded one.
                    // lastBackPressTime starts at 0, so the first press always shows the toast. A
                    // repeat after only 100 ms also shows the toast and restarts the window.
                    if (now - lastBackPressTime >= 150 && now - lastBackPressTime <= 4000) {
                        MainGame.AppAccessors.getTracker().trackEvent("UI", "Exit", "MainMenu");
                        // Clearing the input processor stops further events reaching the stage
                        // before Gdx.app.exit() runs.
                        Gdx.input.setInputProcessor(null);
                        Gdx.app.exit();
                    }
                    else {
                        MainGame.AppAccessors.getPlatform().showToast("Press BACK again to exit");
                        lastBackPressTime = System.currentTimeMillis();
                    }
                    return true; // do not propagate.
                default:
                    return super.keyDown(keycode);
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
     * Time in milliseconds of the last press that showed the toast; only keyDown reads or writes
     * it.
     */
    transient long lastBackPressTime;

    /** Default constructor. */
    public MainMenuScreen() {

        Layout moreAppsLayout = new Layout(SkinRegistry.getSkin());
        // Because this layout fills the stage, an expanded top-right cell puts the more-apps
        // button in the upper right corner.
        moreAppsLayout.defaults().expand().top().right();
        moreAppsLayout.setFillParent(true);
        moreAppsLayout.addWidget(new IconButton(SkinRegistry.getSkin(), "more-apps")).addListener(new MoreAppsClick(moreAppsLayout, this));
        moreAppsTable = moreAppsLayout;
        ActorsKt.addActor(mainStage, moreAppsTable);

        Layout layout = new Layout(SkinRegistry.getSkin());
        layout.setFillParent(true);

        Layout socialTable = new Layout(SkinRegistry.getSkin());
        Cell socialCell = layout.addAndStore(socialTable);
        // The first row holds the social icons in a top-left cell with 12 of padding; expandX
        // gives that cell the spare width.
        socialCell.left().top().pad(12.0F).expandX();
        socialTable.defaults().pad(8.0F).top();

        socialTable.addWidget(new IconButton(SkinRegistry.getSkin(), "facebook-mono")).addListener(new FacebookClick());
        socialTable.addWidget(new IconButton(SkinRegistry.getSkin(), "twitter-mono")).addListener(new TwitterClick());
        socialTable.addWidget(new IconButton(SkinRegistry.getSkin(), "googleplus-mono")).addListener(new GooglePlusClick());
        socialTable.addWidget(new IconButton(SkinRegistry.getSkin(), "youtube-mono")).addListener(new YouTubeClick());

        // Cells in the new row fill and expand, so the logo cell takes the spare space.
        layout.row().fill().expand();

        Layout titleLayout = new Layout(SkinRegistry.getSkin());
        layout.addAndStore(titleLayout);
        titleLayout.add(new LogoActor()).expand();
        title = titleLayout;

        layout.row();

        Layout modesLayout = new Layout(SkinRegistry.getSkin()); // menu buttons
        layout.addAndStore(modesLayout);
        // Each mode button gets a 500 by 150 cell with 16 of padding; the row() call stacks
        // Revolver above Challenge.
        modesLayout.defaults().size(500.0F, 150.0F).pad(16.0F);

        Actor revolverButton = modesLayout.addWidget(new ActionButton("REVOLVER", SkinRegistry.getSkin(), "menu"));
        revolverButton.addListener(new RevolverClick(revolverButton, this));
        modesLayout.row();
        Actor challengeButton = modesLayout.addWidget(new ActionButton("CHALLENGE", SkinRegistry.getSkin(), "menu"));
        challengeButton.addListener(new ChallengeClick(challengeButton, this));

        modes = modesLayout;

        layout.row().expand();

        // The toolbar takes its colours from the theme and sits in the last row, which expands.
        toolbar = MenuKt.buildMenu(Theme.INSTANCE.getColor().getInactive(), Theme.INSTANCE.getColor().getDown());

        layout.add(toolbar);

        contentTable = layout;

        ActorsKt.addActor(mainStage, contentTable);
    }

    /**
     * Input stays off from here. Only resize(int, int) sets mainStage as the input processor again.
     */
    public static final void animatePress(MainMenuScreen screen, Button button, GameMode mode) {
        // With no input processor the stage receives no events, so no second click can start
        // another animation meanwhile.
        Gdx.input.setInputProcessor(null);
        // Scale is drawn only when transform is on; an origin at half the preferred size makes the
        // button grow around its centre.
        button.setTransform(true);
        button.setOrigin(button.getPrefWidth() / 2.0f, button.getPrefHeight() / 2.0f);
        // scaleBy adds to the current scale, so a button at 1 reaches 4 after 0.5 s. This matches
        // the 0.5 s delay before ScaleBackAction runs.
        ActionsKt.addAction(button, Actions.scaleBy(3f, 3f, .5f, Interpolation.swingIn));
        ActionsKt.addAction(screen.mainStage, ActionsKt.then(Actions.delay(.5f), Actions.run(new ScaleBackAction(mode, button))));
    }

    private final Vector2 screenSize = new Vector2();

    @Override
    public final String getName() {
        return "main_menu";
    }

    @Override
    public final void onShow() {
        // With no duration, the alpha action completes on the next act.
        ActionsKt.addAction(mainStage, Actions.alpha(1f));
    }

    @Override
    public final void resize(int width, int height) {
        // Each resize gets a fresh viewport from the app and drops any actions running on the
        // title.
        mainStage.setViewport(MainGame.AppAccessors.createViewport());
        title.clearActions();
        Gdx.input.setInputProcessor(mainStage);
    }

    @Override
    public final void render(float delta) {
        // Acting before drawing means each frame shows the state after this frame's actions.
        mainStage.act(delta);
        mainStage.draw();
    }

    @Override public final void setSize(float width, float height) {
        super.setSize(width, height);

        // Screen y grows downward, so the point (width, screen height - height) is flipped before
        // it is unprojected into stage units.
        mainStage.getViewport().unproject(screenSize.set(width, Gdx.graphics.getHeight() - height));

        // A non-zero height adds 16 stage units (64 × 0.25); a height of 0 adds nothing.
        screenSize.y += height != 0f ? 64f * 0.250f : 0f;

        Util.INSTANCE.log("%.0f x %.0f (stage %.0f x %.0f)", width, height, screenSize.x, screenSize.y);

        // Only the content table's height follows this size.
        contentTable.setHeight(screenSize.y);
    }

}
