package com.melrifen.tetrocrate.ui;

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
    private final transient c.d.i buttonTable;
    private final transient c.d.i overlay;
    public GameScreen game;

    /**
     * Leaves game null; it must be set before any button is clicked, because the listeners read it
     * only at click time.
     */
    public PauseMenu() {
        c.d.i buttonTable = new c.d.i(c.d.l.a());
        buttonTable.cellDefaults.a(488.0F, 140.0F).b().h(8.0F);

        // has no listener of its own: the click reaches the overlay, which closes the menu
        c.d.a_2 continueButton = new c.d.a_2(c.d.l.a(), "default");
        ((c.d.k) buttonTable).b(continueButton);
        continueButton.setColor(Color.GREEN);
        Image continueIcon = new Image(c.d.l.a().d("play"));
        Cell continueIconCell = (Cell) ((c.d.k) continueButton).b(continueIcon);
        continueIconCell.a(140.0F);
        continueIcon.setScaling(Scaling.none);
        ((Cell) ((c.d.k) continueButton).b(new Label("CONTINUE", c.d.l.a(), "default"))).f().b();
        buttonTable.t();

        c.d.a_2 restartButton = new c.d.a_2(c.d.l.a(), "default");
        ((c.d.k) buttonTable).b(restartButton);
        restartButton.setColor(Color.CYAN);
        Image restartIcon = new Image(c.d.l.a().d("restart"));
        Cell restartIconCell = (Cell) ((c.d.k) restartButton).b(restartIcon);
        restartIconCell.a(140.0F);
        restartIcon.setScaling(Scaling.none);
        ((Cell) ((c.d.k) restartButton).b(new Label("RESTART", c.d.l.a(), "default"))).f().b();
        ((Actor) restartButton).a((EventListener) new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                getGame().restart();
            }
        });
        buttonTable.t();

        c.d.a_2 menuButton = new c.d.a_2(c.d.l.a(), "default");
        ((c.d.k) buttonTable).b(menuButton);
        menuButton.setColor(Color.RED);
        Image menuIcon = new Image(c.d.l.a().d("home"));
        Cell menuIconCell = (Cell) ((c.d.k) menuButton).b(menuIcon);
        menuIconCell.a(140.0F);
        menuIcon.setScaling(Scaling.none);
        ((Cell) ((c.d.k) menuButton).b(new Label("MAIN MENU", c.d.l.a(), "default"))).f().b();
        ((Actor) menuButton).a((EventListener) new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                // leaving a running tutorial stops it before the menu screen is shown
                Tutorial tutorial = getGame().tutorial;
                if (tutorial != null) {
                    // The tutorial is stopped and its game restarted before switching, so
                    // returning later does not resume a half-run tutorial.
                    tutorial.stop();
                    tutorial.game.restart();
                }
                MainGame mainGame = MainGame.Companion.getInstance();
                MainGame.switchScreen(mainGame,
                        (GameMode) MainGame.Companion.getInstance().getMenuScreen(), 0, 2);
            }
        });
        this.buttonTable = buttonTable;

        c.d.i overlay = new c.d.i(c.d.l.a());
        overlay.a("background");
        overlay.fillParent = true;
        // Lets clicks on the background, and on the listener-less continue button, reach the
        // toggle listener.
        overlay.touchable = Touchable.enabled;
        ((Actor) overlay).a((EventListener) new PauseToggleListener(overlay, this));
        overlay.g((Actor) this.buttonTable);
        overlay.t().i(48.0F);
        overlay.g((Actor) MenuKt.buildMenu(Color.LIGHT_GRAY, Color.WHITE));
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
            this.game.stage.a((Actor) this.overlay);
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
                this.game.stage.a((Actor) this.overlay);
            }
            this.overlay.e();
            // Starts at alpha 0 and fades to full over 0.2 s, so repeated opens always replay the
            // fade.
            AlphaAction alpha = Actions.alpha(0.0F);
            Actor actor = c.a.a_2.a((Actor) this.overlay, (Action) alpha);
            AlphaAction fadeIn = Actions.fadeIn(0.2F);
            c.a.a_2.a(actor, (Action) fadeIn);
            // buttons pop in one after another
            int i2 = 0;
            // Only Button children are animated and counted, so delays have no gaps: the third
            // button waits 0.2 s, then grows over 0.4 s.
            for (Actor child : this.buttonTable.children) {
                if (child instanceof Button) {
                    Button button = (Button) child;
                    button.e();
                    // Without transform, the group ignores its scale when drawing and the pop-in
                    // would not show.
                    button.transform = true;
                    // Origin at the centre so each button grows from its middle, not its corner.
                    button.e(button.e_() / 2.0F, button.f_() / 2.0F);
                    ScaleToAction scaleTo = Actions.scaleTo(0.0F, 0.0F);
                    Actor scaled = c.a.a_2.a((Actor) button, (Action) scaleTo);
                    DelayAction delayAction = Actions.delay(i2 / 10.0F,
                            (Action) Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut));
                    c.a.a_2.a(scaled, (Action) delayAction);
                    i2++;
                }
            }
            // Every sound effect is handled when pausing, and again when resuming in the other
            // branch.
            SoundEffect[] soundEffects = SoundEffect.values();
            for (; i < soundEffects.length; i++) {
                soundEffects[i].getSound2().a();
            }
        } else {
            // Closing skips any fade-out.
            this.overlay.d();
            SoundEffect[] soundEffects = SoundEffect.values();
            for (; i < soundEffects.length; i++) {
                soundEffects[i].getSound2().b();
            }
        }
    }
}
