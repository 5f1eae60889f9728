/*
 * Saves the switch state as the sound preference on each click, then plays the success effect as
 * feedback.
 */
package com.melrifen.tetrocrate.about;

import com.melrifen.tetrocrate.SoundEffect;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.ui.SwitchButton;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class SoundToggleListener extends ClickListener {
  final SwitchButton toggle;

  public SoundToggleListener(SwitchButton toggle) {
    super();
    this.toggle = toggle;
  }

  @Override
  public final void clicked(InputEvent event, float x, float y) {
    MainGame.AppAccessors.getPref().setSound(toggle.isChecked());
    // Runs after the preference is written, and is called whichever way the switch was set.
    SoundEffect.success.play(1.0F, 1.0F);
  }
}
