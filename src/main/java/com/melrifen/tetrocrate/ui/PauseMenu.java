/*
 * Builds a pause overlay for the game screen: a column of continue, restart and main-menu buttons
 * above the menu from MenuKt.buildMenu, on a full-screen background that toggles the menu when
 * clicked. toggle flips visibility, adds or removes the overlay on the game's stage, plays a fade
 * and a staggered pop-in of the buttons, and pauses or resumes every SoundEffect to match. The
 * game field must be set before toggle, attachOverlay or a button click runs, since each reads it.
 */
package com.melrifen.tetrocrate.ui;

import app.scene.ButtonContainer;
import app.scene.Layout;
import app.scene.SkinRegistry;
import app.scene.extensions.ActionsKt;
import com.melrifen.tetrocrate.SoundEffect;
import com.melrifen.tetrocrate.about.GameScreen;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.tutorial.Tutorial;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;

public final class PauseMenu {
    public boolean visible;
    private boolean showPending;
    private final transient Layout buttonTable;
    private final transient Layout overlay;
    public GameScreen game;

    public PauseMenu() {
        Layout buttonTable = new Layout(SkinRegistry.getSkin());
        // These defaults apply to every cell added to the table afterwards, so each button gets a
        // 488 by 140 cell with 8 of padding.
        buttonTable.defaults().size(488.0F, 140.0F).fill().pad(8.0F);

        // has no listener of its own: the click reaches the overlay, which closes the menu
        ButtonContainer continueButton = new ButtonContainer(SkinRegistry.getSkin(), "default");
        buttonTable.addAndStore(continueButton);
        continueButton.setColor(Color.GREEN);
        Image continueIcon = new Image(SkinRegistry.getSkin().getDrawable("play"));
        // The icon takes a fixed 140-wide column and the label expands to fill the rest of the
        // button.
        continueButton.addAndStore(continueIcon).width(140.0F);
        // Scaling.none draws the icon at its own size inside the 140-wide cell instead of
        // stretching it.
        continueIcon.setScaling(Scaling.none);
        continueButton.addAndStore(new Label("CONTINUE", SkinRegistry.getSkin(), "default")).expand().fill();
        buttonTable.row();

        ButtonContainer restartButton = new ButtonContainer(SkinRegistry.getSkin(), "default");
        buttonTable.addAndStore(restartButton);
        restartButton.setColor(Color.CYAN);
        Image restartIcon = new Image(SkinRegistry.getSkin().getDrawable("restart"));
        restartButton.addAndStore(restartIcon).width(140.0F);
        restartIcon.setScaling(Scaling.none);
        restartButton.addAndStore(new Label("RESTART", SkinRegistry.getSkin(), "default")).expand().fill();
        restartButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                getGame().restart();
            }
        });
        buttonTable.row();

        ButtonContainer menuButton = new ButtonContainer(SkinRegistry.getSkin(), "default");
        buttonTable.addAndStore(menuButton);
        menuButton.setColor(Color.RED);
        Image menuIcon = new Image(SkinRegistry.getSkin().getDrawable("home"));
        menuButton.addAndStore(menuIcon).width(140.0F);
        menuIcon.setScaling(Scaling.none);
        menuButton.addAndStore(new Label("MAIN MENU", SkinRegistry.getSkin(), "default")).expand().fill();
        menuButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                // leaving a running tutorial stops it before the menu screen is shown
                Tutorial tutorial = getGame().tutorial;
                // Only a running tutorial is finished and has its own game restarted before the
                // switch to the main menu.
                if (tutorial != null) {
                    tutorial.finish();
                    tutorial.game.restart();
                }
                MainGame.AppAccessors.getApp().pushScreen(
                        MainGame.AppAccessors.getApp().getMainMenu(), 0);
            }
        });
        this.buttonTable = buttonTable;

        Layout overlay = new Layout(SkinRegistry.getSkin());
        overlay.setBackground("background");
        overlay.setFillParent(true);
        overlay.setTouchable(Touchable.enabled);
        // Clicks on the overlay's children also reach this listener as they bubble up, unless a
        // child listener cancels the event.
        overlay.addListener(new PauseToggleListener(overlay, this));
        overlay.add(this.buttonTable);
        // Starts a second row, 48 below the buttons, for the shared menu.
        overlay.row().padTop(48.0F);
        overlay.add(MenuKt.buildMenu(Color.LIGHT_GRAY, Color.WHITE));
        this.overlay = overlay;
        if (this.showPending) {
            attachOverlay();
        }
    }

    /**
     * Listeners call this at click time, so they see whatever game is set then; with the
     * no-argument constructor it stays null until assigned.
     */
    public final GameScreen getGame() {
        return this.game;
    }

    /**
     * this() builds all widgets first; the game is attached afterwards.
     */
    public PauseMenu(GameScreen gameScreen) {
        this();
        this.game = gameScreen;
    }

    /**
     * Adds the overlay only while the menu is marked visible, so calling it when hidden does
     * nothing.
     */
    public final void attachOverlay() {
        if (this.visible) {
            this.game.stage.addActor(this.overlay);
        }
    }

    public final void toggle(boolean showPending) {
        int i = 0;
        this.visible = !this.visible;
        this.showPending = showPending;
        if (this.visible) {
            // With showPending false the overlay is animated but stays off the stage until
            // attachOverlay adds it.
            if (this.showPending) {
                this.game.stage.addActor(this.overlay);
            }
            // Clearing first keeps a quick reopen from stacking a second fade on a running one.
            this.overlay.clearActions();
            // Alpha is set to 0 at once, then faded to full over 0.2 seconds.
            ActionsKt.addAction(ActionsKt.addAction(this.overlay, Actions.alpha(0.0F)), Actions.fadeIn(0.2F));
            // buttons pop in one after another
            int buttonIndex = 0;
            for (Actor child : this.buttonTable.getChildren()) {
                if (child instanceof Button) {
                    Button button = (Button) child;
                    button.clearActions();
                    // Transform must be on for a Group's scale to affect drawing; the origin at
                    // the centre makes each button grow from its middle.
                    button.setTransform(true);
                    button.setOrigin(button.getPrefWidth() / 2.0F, button.getPrefHeight() / 2.0F);
                    // Each button starts at scale 0 and waits index/10 seconds before growing over
                    // 0.4 seconds; the third button (index 2) starts at 0.2 and is full size at
                    // 0.6.
                    ActionsKt.addAction(ActionsKt.addAction(button, Actions.scaleTo(0.0F, 0.0F)),
                            Actions.delay(buttonIndex / 10.0F,
                                    Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut)));
                    buttonIndex++;
                }
            }
            // Every sound effect is paused while the menu is open and resumed when it closes.
            SoundEffect[] soundEffects = SoundEffect.values();
            for (; i < soundEffects.length; i++) {
                soundEffects[i].getSound().pause();
            }
        } else {
            // Removal is immediate, with no fade out.
            this.overlay.remove();
            SoundEffect[] soundEffects = SoundEffect.values();
            for (; i < soundEffects.length; i++) {
                soundEffects[i].getSound().resume();
            }
        }
    }
}
