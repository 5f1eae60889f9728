/*
 * Slider row that maps its position to a game speed through a square curve before saving it.
 */
package com.melrifen.tetrocrate.about;

import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.ui.SliderRow;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import app.scene.Layout;

public final class SpeedSlider extends SliderRow {
  final Layout layout;

  SpeedSlider(Layout layout, String iconName, String labelText, Skin skin) {
    super(iconName, labelText, skin);

    this.layout = layout;
  }

  @Override
  public final void onValueChanged(float value) {
    // Inverse of the square root in SettingsScreen.resize: value 0 gives 0.5, 1/3 gives 1.0, 1
    // gives 5.0.
    MainGame.AppAccessors.getPref().setSpeed(value * value * 4.5f + 0.5f);
  }
}
