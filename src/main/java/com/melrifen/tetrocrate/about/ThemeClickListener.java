package com.melrifen.tetrocrate.about;

import com.melrifen.tetrocrate.app.MainGame;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens the themes screen held by the app, without the transition argument the back action passes.
 */
public final class ThemeClickListener extends ClickListener {
  @Override
  public final void clicked(InputEvent event, float x, float y) {
    MainGame.AppAccessors.getApp().pushScreen(MainGame.AppAccessors.getApp().themes, 0);
  }
}
