package com.melrifen.tetrocrate.about;

import app.scene.extensions.a_2;
import app.scene.extensions.b_2;
import app.scene.i;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.ui.PromoPanel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Click listener for the More Apps button. */
public final class MoreAppsClick extends ClickListener {

    /**
     * The dialog is added to the stage of this layout.
     */
    final i layout;

    final MainMenuScreen screen;

    /** Creates the listener for the given layout and screen. */
    public MoreAppsClick(i moreAppsLayout, MainMenuScreen screen) {
        this.screen = screen;
        this.layout = moreAppsLayout;
    }

    @Override public final void clicked(final InputEvent event, float x, float y) {
        MainGame.Companion.getTracker().a("UI", "Button", "MoreApps");

        // On iOS only the config call runs. The dialog is used on every other platform.
        switch(Gdx.app.getType()) {
            case iOS:
                MainGame.Companion.getConfig().d();
                break;
            default:

                // The dialog must be on a stage before its actions run.
                b_2.a(layout.stage, (Actor) screen.dialog);

                PromoPanel dialog = screen.dialog;
                dialog.e();
                dialog.content.e();
                dialog.c_();

                // Fades in from fully transparent over a third of fraction. A fraction of 0.6
                // gives 0.2 s.
                a_2.a((Actor) dialog, (Action) a_2.a((Action) Actions.alpha(0f), (Action) Actions.fadeIn(dialog.fraction / 3f)));

                // moveTo below reads x and y before moveBy has run. The content therefore starts
                // one dialog height up and slides back to where it was.
                Actor content = a_2.a((Actor) dialog.content, Actions.moveBy(0f, dialog.height));

                a_2.a(content, Actions.moveTo(dialog.content.x, dialog.content.y, dialog.fraction, Interpolation.pow2Out));
        }
    }
}
