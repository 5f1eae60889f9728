/*
 * Slider row that turns its position into an undo time and saves it, keeping zero as its own
 * setting.
 */
package com.melrifen.tetrocrate.about;

import com.melrifen.tetrocrate.ui.SliderRow;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import app.scene.Layout;
import com.melrifen.tetrocrate.app.MainGame;

public final class UndoSlider extends SliderRow {
  final Layout layout;

  UndoSlider(Layout layout, String iconName, String labelText, Skin skin) {
    super(iconName, labelText, skin);

    this.layout = layout;
  }

  @Override
  public final void onValueChanged(float value) {
    // Zero stays 0; otherwise 0.5 to 5.0 linearly, so 1/3 gives 2.0 and tiny positions jump to
    // 0.5.
    MainGame.AppAccessors.getPref().setUndoTime(value != 0.0f ? 4.5f * value + 0.5f : 0.0f);
  }
}
