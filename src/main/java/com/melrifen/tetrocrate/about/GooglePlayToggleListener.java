/*
 * Turns game services off or on per click, deciding from the service's ready state rather than
 * from the switch.
 */
package com.melrifen.tetrocrate.about;

import com.melrifen.tetrocrate.app.Analytics;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.ui.SwitchButton;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class GooglePlayToggleListener extends ClickListener {
  final SwitchButton toggle;

  public GooglePlayToggleListener(SwitchButton toggle) {
    super();
    this.toggle = toggle;
  }

  @Override
  public final void clicked(InputEvent event, float x, float y) {
    Analytics gameServices = MainGame.AppAccessors.getGameServices();
    // A ready service is disabled and the switch shown off; otherwise enable is requested and the
    // switch shown on, whatever its earlier state.
    if (gameServices.isReady()) {
      gameServices.disable();
      toggle.setOn(false);
    } else {
      gameServices.enable();
      toggle.setOn(true);
    }
  }
}
