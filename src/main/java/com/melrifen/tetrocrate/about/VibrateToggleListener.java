/*
 * Saves the switch state as the vibrate preference on each click and, when that saved value is on,
 * vibrates for 50 milliseconds as feedback.
 */
package com.melrifen.tetrocrate.about;

import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.ui.SwitchButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class VibrateToggleListener extends ClickListener {
  final SwitchButton toggle;

  public VibrateToggleListener(SwitchButton toggle) {
    super();
    this.toggle = toggle;
  }

  @Override
  public final void clicked(InputEvent event, float x, float y) {
    MainGame.AppAccessors.getPref().setVibrate(toggle.isChecked());
    // Checks the stored preference, not the switch, so feedback follows what was saved.
    if (MainGame.AppAccessors.getPref().getVibrate()) {
      Gdx.input.vibrate(50);
    }
  }
}
