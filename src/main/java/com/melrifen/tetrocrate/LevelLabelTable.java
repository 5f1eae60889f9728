package com.melrifen.tetrocrate;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;

/**
 * Shows "LEVEL" followed by a number. setLevel can animate the number in.
 */
public final class LevelLabelTable extends Table implements c.d.h {
	private Label levelLabel;

    private final Container<Actor> levelContainer;

    private final com.badlogic.gdx.utils.StringBuilder levelText = new com.badlogic.gdx.utils.StringBuilder();

	public final LevelLabelTable setLevel(int level, boolean showEffect) {
		// The builder is reused across calls and must be cleared first, or the digits would pile
		// up.
		this.levelText.setLength(0);
		this.levelText.append(level);

		Label label = this.levelLabel;

		label.setText(this.levelText);
		// Level 0 and calls with showEffect false only update the text. The constructor relies on
		// this to show "0" without animating.
		if(level > 0 && showEffect) {
			Container<Actor> container = this.levelContainer;
			container.setOrigin(container.e_() * 0.5f, container.f_() * 0.33f);
			// The actions built here set scale 12 and alpha 0 at once. The parallel pair then
			// returns to scale 1 over 1 s and to alpha 0.8 over 1.2 s.
			Actor scaled = c.a.a_2.a(container, Actions.scaleTo(12.00f, 12.00f));
			c.a.a_2.a(scaled, Actions.alpha(0.00f));

			Action scaleBack = Actions.scaleTo(1.00f, 1.00f, 1.00f, Interpolation.r);
			Action fadeIn = Actions.alpha(.800f, 1.20f, Interpolation.swingOut);
			c.a.a_2.a(container, Actions.parallel(scaleBack, fadeIn));
		}

		return this;
	}

	public LevelLabelTable() {
		Label title = new Label("LEVEL ", c.d.l.a(), "fg");
		this.b(title);
		title.h(0.33f);
		c.a.a_2.a(title, Actions.alpha(0.5f));

		c.d.b_2 container = new c.d.b_2<>();
		this.b(container);
		Label label = new Label("", c.d.l.a(), "fg");
		Actor storedLabel = (Actor) ((c.d.k) container).b(label);
		c.a.a_2.a(storedLabel, Actions.alpha(.800f));

		this.levelLabel = label;
		// Scene2d applies a group's scale only when transform is enabled, so without this the
		// scale animation would have no visible effect.
		container.transform = true;
		container.padBottom = new Value.Fixed(10.00f);
		this.levelContainer = (Container) container;

		this.setLevel(0, false);
	}

	@Override
	public final <T extends Actor> T a(T actor) {
		return c.d.h.a_2.b(this, actor);
	}

	@Override
	public final Object b(Actor actor) {
		return c.d.h.a_2.a(this, actor);
	}
}
