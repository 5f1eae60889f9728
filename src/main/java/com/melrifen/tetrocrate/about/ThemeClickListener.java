package com.melrifen.tetrocrate.about;

import com.melrifen.tetrocrate.app.MainGame;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens the themes screen held by the app with depth 0, so the screen it leaves becomes its parent.
 */
public final class ThemeClickListener extends ClickListener {
  @Override
  public final void clicked(InputEvent event, float x, float y) {
    MainGame.AppAccessors.getApp().pushScreen(MainGame.AppAccessors.getApp().themes, 0);
  }
}
