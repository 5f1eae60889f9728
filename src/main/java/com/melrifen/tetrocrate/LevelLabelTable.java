/*
 * Shows a dimmed, small "LEVEL " title next to a number label held in a transform-enabled
 * container. setLevel rewrites the number from a reused builder and can replay a zoom-and-fade
 * effect on the container.
 */
package com.melrifen.tetrocrate;

import app.scene.CellContainer;
import app.scene.SingleChildContainer;
import app.scene.SkinRegistry;
import app.scene.extensions.ActionsKt;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;

public final class LevelLabelTable extends Table implements CellContainer {
	private Label levelLabel;

    private final Container<Actor> levelContainer;

    /**
     * Reused by every setLevel call, so the number is rebuilt without a new String each time.
     */
    private final com.badlogic.gdx.utils.StringBuilder levelText = new com.badlogic.gdx.utils.StringBuilder();

	public final LevelLabelTable setLevel(int level, boolean showEffect) {
		this.levelText.setLength(0);
		this.levelText.append(level);

		this.levelLabel.setText(this.levelText);
		// Level 0, or showEffect false, only changes the text.
		if(level > 0 && showEffect) {
			// Scaling pivots on the middle of the width and a third of the height. The 12x scale
			// and zero alpha have no duration, so they apply at once, before the parallel
			// one-second shrink and 1.2-second fade to 0.8.
			levelContainer.setOrigin(levelContainer.getPrefWidth() * 0.5f, levelContainer.getPrefHeight() * 0.33f);
			Actor scaled = ActionsKt.addAction(levelContainer, Actions.scaleTo(12.00f, 12.00f));
			ActionsKt.addAction(scaled, Actions.alpha(0.00f));

			Action scaleBack = Actions.scaleTo(1.00f, 1.00f, 1.00f, Interpolation.pow4);
			Action fadeIn = Actions.alpha(.800f, 1.20f, Interpolation.swingOut);
			ActionsKt.addAction(levelContainer, Actions.parallel(scaleBack, fadeIn));
		}

		return this;
	}

	public LevelLabelTable() {
		Label title = new Label("LEVEL ", SkinRegistry.getSkin(), "fg");
		this.addAndStore(title);
		title.setFontScale(0.33f);
		ActionsKt.addAction(title, Actions.alpha(0.5f));

		SingleChildContainer<Actor> container = new SingleChildContainer<>();
		this.addAndStore(container);
		Label label = new Label("", SkinRegistry.getSkin(), "fg");
		Actor storedLabel = container.addAndStore(label);
		ActionsKt.addAction(storedLabel, Actions.alpha(.800f));

		this.levelLabel = label;
		// Scene2d applies a group's scale when drawing only in transform mode, so the scale
		// actions need this.
		container.setTransform(true);
		container.padBottom(new Value.Fixed(10.00f));
		this.levelContainer = container;

		// Must stay after levelLabel is assigned, because setLevel writes to it; it starts the
		// label at "0" with no effect.
		this.setLevel(0, false);
	}

	@Override
	public final <T extends Actor> T addWidget(T actor) {
		return CellContainer.CellContainerHelpers.add(this, actor);
	}

	@Override
	public final Cell<?> addAndStore(Actor actor) {
		return CellContainer.CellContainerHelpers.addAndStore(this, actor);
	}
}
