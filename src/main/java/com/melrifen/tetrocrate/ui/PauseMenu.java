package com.melrifen.tetrocrate.ui;

import app.scene.ButtonContainer;
import app.scene.Layout;
import app.scene.SkinRegistry;
import app.scene.WidgetContainer;
import app.scene.extensions.ActionsKt;
import com.melrifen.tetrocrate.SoundEffect;
import com.melrifen.tetrocrate.about.GameMode;
import com.melrifen.tetrocrate.about.GameScreen;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.tutorial.Tutorial;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;

/**
 * Pause overlay: a column of continue, restart and main-menu buttons over a full-screen background
 * whose clicks toggle the pause state.
 */
public final class PauseMenu {
    public boolean visible;
    private boolean showPending;
    private final transient Layout buttonTable;
    private final transient Layout overlay;
    public GameScreen game;

    /**
     * Leaves game null; it must be set before any button is clicked, because the listeners read it
     * only at click time.
     */
    public PauseMenu() {
        Layout buttonTable = new Layout(SkinRegistry.getSkin());
        buttonTable.defaults().size(488.0F, 140.0F).fill().pad(8.0F);

        // has no listener of its own: the click reaches the overlay, which closes the menu
        ButtonContainer continueButton = new ButtonContainer(SkinRegistry.getSkin(), "default");
        ((WidgetContainer) buttonTable).addAndStore(continueButton);
        continueButton.setColor(Color.GREEN);
        Image continueIcon = new Image(SkinRegistry.getSkin().getDrawable("play"));
        Cell continueIconCell = (Cell) ((WidgetContainer) continueButton).addAndStore(continueIcon);
        continueIconCell.width(140.0F);
        continueIcon.setScaling(Scaling.none);
        ((Cell) ((WidgetContainer) continueButton).addAndStore(new Label("CONTINUE", SkinRegistry.getSkin(), "default"))).expand().fill();
        buttonTable.row();

        ButtonContainer restartButton = new ButtonContainer(SkinRegistry.getSkin(), "default");
        ((WidgetContainer) buttonTable).addAndStore(restartButton);
        restartButton.setColor(Color.CYAN);
        Image restartIcon = new Image(SkinRegistry.getSkin().getDrawable("restart"));
        Cell restartIconCell = (Cell) ((WidgetContainer) restartButton).addAndStore(restartIcon);
        restartIconCell.width(140.0F);
        restartIcon.setScaling(Scaling.none);
        ((Cell) ((WidgetContainer) restartButton).addAndStore(new Label("RESTART", SkinRegistry.getSkin(), "default"))).expand().fill();
        ((Actor) restartButton).addListener((EventListener) new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                getGame().restart();
            }
        });
        buttonTable.row();

        ButtonContainer menuButton = new ButtonContainer(SkinRegistry.getSkin(), "default");
        ((WidgetContainer) buttonTable).addAndStore(menuButton);
        menuButton.setColor(Color.RED);
        Image menuIcon = new Image(SkinRegistry.getSkin().getDrawable("home"));
        Cell menuIconCell = (Cell) ((WidgetContainer) menuButton).addAndStore(menuIcon);
        menuIconCell.width(140.0F);
        menuIcon.setScaling(Scaling.none);
        ((Cell) ((WidgetContainer) menuButton).addAndStore(new Label("MAIN MENU", SkinRegistry.getSkin(), "default"))).expand().fill();
        ((Actor) menuButton).addListener((EventListener) new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                // leaving a running tutorial stops it before the menu screen is shown
                Tutorial tutorial = getGame().tutorial;
                if (tutorial != null) {
                    // The tutorial is stopped and its game restarted before switching, so
                    // returning later does not resume a half-run tutorial.
                    tutorial.finish();
                    tutorial.game.restart();
                }
                MainGame mainGame = MainGame.AppAccessors.getApp();
                mainGame.pushScreen(
                        (GameMode) MainGame.AppAccessors.getApp().getMainMenu(), 0);
            }
        });
        this.buttonTable = buttonTable;

        Layout overlay = new Layout(SkinRegistry.getSkin());
        overlay.setBackground("background");
        overlay.setFillParent(true);
        // Lets clicks on the background, and on the listener-less continue button, reach the
        // toggle listener.
        overlay.setTouchable(Touchable.enabled);
        ((Actor) overlay).addListener((EventListener) new PauseToggleListener(overlay, this));
        overlay.add((Actor) this.buttonTable);
        overlay.row().padTop(48.0F);
        overlay.add((Actor) MenuKt.buildMenu(Color.LIGHT_GRAY, Color.WHITE));
        this.overlay = overlay;
        if (this.showPending) {
            attachOverlay();
        }
    }

    public final GameScreen getGame() {
        return this.game;
    }

    public PauseMenu(GameScreen gameScreen) {
        this();
        this.game = gameScreen;
    }

    /**
     * Re-adds the overlay to the stage only while the menu is visible; otherwise does nothing.
     */
    public final void attachOverlay() {
        if (this.visible) {
            this.game.stage.addActor((Actor) this.overlay);
        }
    }

    /**
     * Flips visibility, so two calls return to the starting state. The overlay is added to the
     * stage only when showPending is true.
     */
    public final void toggle(boolean showPending) {
        // Shared by both branches, which is fine because only one of them runs.
        int i = 0;
        this.visible = !this.visible;
        this.showPending = showPending;
        if (this.visible) {
            if (this.showPending) {
                this.game.stage.addActor((Actor) this.overlay);
            }
            this.overlay.clearActions();
            // Starts at alpha 0 and fades to full over 0.2 s, so repeated opens always replay the
            // fade.
            AlphaAction alpha = Actions.alpha(0.0F);
            Actor actor = ActionsKt.addAction((Actor) this.overlay, (Action) alpha);
            AlphaAction fadeIn = Actions.fadeIn(0.2F);
            ActionsKt.addAction(actor, (Action) fadeIn);
            // buttons pop in one after another
            int i2 = 0;
            // Only Button children are animated and counted, so delays have no gaps: the third
            // button waits 0.2 s, then grows over 0.4 s.
            for (Actor child : this.buttonTable.getChildren()) {
                if (child instanceof Button) {
                    Button button = (Button) child;
                    button.clearActions();
                    // Without transform, the group ignores its scale when drawing and the pop-in
                    // would not show.
                    button.setTransform(true);
                    // Origin at the centre so each button grows from its middle, not its corner.
                    button.setOrigin(button.getPrefWidth() / 2.0F, button.getPrefHeight() / 2.0F);
                    ScaleToAction scaleTo = Actions.scaleTo(0.0F, 0.0F);
                    Actor scaled = ActionsKt.addAction((Actor) button, (Action) scaleTo);
                    DelayAction delayAction = Actions.delay(i2 / 10.0F,
                            (Action) Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut));
                    ActionsKt.addAction(scaled, (Action) delayAction);
                    i2++;
                }
            }
            // Every sound effect is handled when pausing, and again when resuming in the other
            // branch.
            SoundEffect[] soundEffects = SoundEffect.values();
            for (; i < soundEffects.length; i++) {
                soundEffects[i].getSound().pause();
            }
        } else {
            // Closing skips any fade-out.
            this.overlay.remove();
            SoundEffect[] soundEffects = SoundEffect.values();
            for (; i < soundEffects.length; i++) {
                soundEffects[i].getSound().resume();
            }
        }
    }
}
