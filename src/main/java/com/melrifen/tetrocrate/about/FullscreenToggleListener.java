/*
 * Saves the switch's checked state as the fullscreen preference on each click, then applies
 * fullscreen through the platform layer.
 */
package com.melrifen.tetrocrate.about;

import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.ui.SwitchButton;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class FullscreenToggleListener extends ClickListener {
  final SwitchButton toggle;

  public FullscreenToggleListener(SwitchButton toggle) {
    super();
    this.toggle = toggle;
  }

  @Override
  public final void clicked(InputEvent event, float x, float y) {
    // The saved value comes from isChecked, so it is whatever state the switch holds when this
    // listener runs.
    MainGame.AppAccessors.getPref().setFullscreen(toggle.isChecked());
    // Fullscreen follows the saved preference that was just written, not the switch directly.
    MainGame.AppAccessors.getPlatform().setFullscreen(MainGame.AppAccessors.getPref().getFullscreen());
  }
}
