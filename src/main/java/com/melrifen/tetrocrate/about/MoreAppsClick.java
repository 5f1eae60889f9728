package com.melrifen.tetrocrate.about;

import app.scene.extensions.ActionsKt;
import app.scene.extensions.ActorsKt;
import app.scene.Layout;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.ui.PromoPanel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Click listener for the More Apps button. */
public final class MoreAppsClick extends ClickListener {

    /**
     * The dialog is added to the stage of this layout.
     */
    final Layout layout;

    final MainMenuScreen screen;

    /** Creates the listener for the given layout and screen. */
    public MoreAppsClick(Layout layout, MainMenuScreen screen) {
        this.screen = screen;
        this.layout = layout;
    }

    @Override public final void clicked(final InputEvent event, float x, float y) {
        MainGame.AppAccessors.getTracker().trackEvent("UI", "Button", "MoreApps");

        // On iOS only the platform call runs. The dialog is used on every other platform.
        switch(Gdx.app.getType()) {
            case iOS:
                MainGame.AppAccessors.getPlatform().openMoreApps();
                break;
            default:

                // The dialog must be on a stage before its actions run.
                ActorsKt.addActor(layout.getStage(), screen.dialog);

                PromoPanel dialog = screen.dialog;
                dialog.clearActions();
                dialog.content.clearActions();
                dialog.pack();

                // Fades in from fully transparent over a third of the slide time: 0.6 s gives
                // 0.2 s.
                ActionsKt.addAction(dialog, ActionsKt.then(Actions.alpha(0f), Actions.fadeIn(dialog.duration / 3f)));

                // moveTo below reads x and y before moveBy has run. The content therefore starts
                // one dialog height up and slides back to where it was.
                Actor content = ActionsKt.addAction(dialog.content, Actions.moveBy(0f, dialog.getHeight()));

                ActionsKt.addAction(content, Actions.moveTo(dialog.content.getX(), dialog.content.getY(), dialog.duration, Interpolation.pow2Out));
        }
    }
}
