/*
 * Saves the selected rotation option's index as the rotation preference whenever the select box
 * changes.
 */
package com.melrifen.tetrocrate.about;

import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public final class RotationListener extends ChangeListener {
  final Actor selectBox;

  public RotationListener(Actor actor) {
    super();
    this.selectBox = actor;
  }

  @Override
  public final void changed(ChangeEvent event, Actor actor) {
    // The index follows the option list order built in SettingsScreen, so reordering that list
    // changes stored meanings.
    MainGame.AppAccessors.getPref().setRotation(((SelectBox) selectBox).getSelectedIndex());
  }
}
