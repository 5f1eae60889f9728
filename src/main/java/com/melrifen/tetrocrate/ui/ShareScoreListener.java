package com.melrifen.tetrocrate.ui;

import com.melrifen.tetrocrate.app.MainGame;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Builds a share message from the score, app name and store url, hands it to the platform, then logs
 * an event.
 */
public final class ShareScoreListener extends ClickListener {

    final Actor actor;
    final GameOverTable table;


    public ShareScoreListener(Actor actor, GameOverTable table) {
        super();
        this.actor = actor;
        this.table = table;
    }


    @Override
    public final void clicked(InputEvent event, float x, float y) {
        String appName = MainGame.AppAccessors.getPlatform().getAppName();
        // With score text 1200, the message reads "Just scored 1200 in " followed by the app name
        // and store url.
        String message = String.format("Just scored %s in %s %s", this.table.getScore().getText(), appName, MainGame.AppAccessors.getPlatform().getStoreUrl());

        // The app name goes in as the first argument and the formatted text as the second.
        MainGame.AppAccessors.getPlatform().share(appName, message);
        MainGame.AppAccessors.getTracker().trackItem("GameOver", "score");
        event.cancel();
    }
}
