package com.melrifen.tetrocrate.about;

import com.melrifen.tetrocrate.app.CrossPromo;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.ui.SwitchButton;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class FullscreenToggleListener extends ClickListener {
  final SwitchButton selectedToggle;

  public FullscreenToggleListener(SwitchButton toggle) {
    super();
    this.selectedToggle = toggle;
  }

  @Override
  public final void clicked(InputEvent event, float x, float y) {
    MainGame.AppAccessors.getPref().setFullscreen(selectedToggle.isChecked());
    CrossPromo config = MainGame.AppAccessors.getConfig();
    // Visibility follows the saved fullscreen preference that was just written, not the switch
    // directly.
    config.setVisible(MainGame.AppAccessors.getPref().getFullscreen2());
  }
}
