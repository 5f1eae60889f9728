/*
 * Holds a score value together with the easing state used when it changes, plus the font, sprite,
 * position and text buffer used to show it.
 */
package com.melrifen.tetrocrate;

import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.ui.TextureUtilsKt;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

public final class ScoreCounter {
	public long value;
	public long startValue;
	public float velocity;
	public float momentum;
	public long lastUpdate;
	public boolean dirty;
	public boolean visible = true;
	public float scale = 1F;
	public transient final BitmapFont font;
	public transient final Sprite sprite;
	public transient Vector2 position = new Vector2();
	public final transient com.badlogic.gdx.utils.StringBuilder text = new com.badlogic.gdx.utils.StringBuilder(16);

	// A target of zero resets at once; any other change recomputes the easing towards the new target.
	public final void setTarget(long target) {
		if (target == 0)
		{
			value = target;
			velocity = 0;
			dirty = true;
		}
		else if (value != target)
		{
			// Worked case: value 0, target 100 and no earlier motion give an error of 100 and a
			// square root of 10, so velocity is about 0.9 and momentum about 111.
			long error = Math.round(target - value + momentum * velocity);
			// The 0.0001 keeps the divisor off zero. With an error of ±1 the divisor is about
			// 0.0001, so momentum becomes roughly ±10000 instead of infinite.
			momentum = error / (1 - 1f / ((float)Math.sqrt(Math.abs(error)) + 0.0001f));
			velocity = 1 - 1f / ((float)Math.sqrt(Math.abs(error)) + 0.0001f);
			value = target;
			dirty = true;
		}
	}

	/**
	 * Goes through setTarget, so an amount that brings the value to exactly 0 takes the reset
	 * path.
	 */
	public final void addValue(int amount) {
		setTarget(value + amount);
	}

	public ScoreCounter() {
		font = MainGame.AppAccessors.getAssets().getFont();
		sprite = TextureUtilsKt.createSprite("leaderboard", 0.6f, 0.52f);
	}
}
