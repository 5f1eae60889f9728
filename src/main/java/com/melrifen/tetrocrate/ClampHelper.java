package com.melrifen.tetrocrate;

import com.melrifen.tetrocrate.ui.TextureUtilsKt;
import com.badlogic.gdx.graphics.g2d.Sprite;

public final class ClampHelper {
	transient public final Sprite sprite;

	// Limits values[index] to the range -size/2 .. size/2.
	public static void clamp(float[] values, int index, float size) {
		// With size = 4, 5 becomes 2 and -3 becomes -2. A negative size always yields -size/2.
		values[index] = Math.max(Math.min(values[index], size / 2.0F), -size / 2.0F);
	}

	public ClampHelper() {
		sprite = TextureUtilsKt.createSprite("white", 1.0F);
	}
}
