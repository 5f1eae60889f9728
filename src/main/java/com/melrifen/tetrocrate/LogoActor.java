/*
 * Draws a logo from a text map, one tinted tile sprite per digit. The constructor splits the map
 * into rows of colour indices and sizes the actor from the longest line and the row count. draw
 * runs drawTiles twice: first a larger, offset black shadow, then the theme's cube colours on top.
 * The tile sprite is created lazily on the first draw and is shared by both passes.
 */
package com.melrifen.tetrocrate;

import com.melrifen.tetrocrate.ui.TextureUtilsKt;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class LogoActor extends Actor {
	static final KProperty[] delegatedProperties = {(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LogoActor.class), "sprite", "getSprite()Lcom/badlogic/gdx/graphics/g2d/Sprite;"))};

    private final String logoMap;

	private final Array<int[]> rows;

	private int maxWidth;

	final float tileSize = 16.0f;

	private final Lazy<Sprite> spriteLazy;

	private Sprite getSprite() {
		return this.spriteLazy.getValue();
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		// The shadow pass comes first so the coloured tiles cover it. Its alpha falls off as
		// parentAlpha^4 * 0.75, so a parentAlpha of 0.5 gives about 0.047.
		this.drawTiles(batch, getSprite(), this.getX() + this.getWidth() /2.00f + this.tileSize /2.00f + 3.00f, this.getY() - this.getHeight() /2.00f + this.tileSize /2.00f - 1.00f, 1.00f, parentAlpha * parentAlpha * parentAlpha * parentAlpha * .750f, true);
		this.drawTiles(batch, this.getSprite(), this.getX() + this.getWidth() /2.00f + this.tileSize /2.00f, this.getY() - this.getHeight() /2.00f + this.tileSize /2.00f, 1.00f, parentAlpha, false);
	}

	public final void drawTiles(Batch batch, Sprite sprite, float x, float y, float size, float alpha, boolean isShadow) {
		// Counting down from rows.size gives the first map row the highest index, so it is drawn
		// at the top.
		int rowIndex = this.rows.size;

		// Both passes share one sprite, so its size and scale are reset on every call.
		sprite.setSize(this.tileSize, this.tileSize);
		sprite.setScale(isShadow? 1.125f:1.0f);

		for(int[] row : this.rows) {
			--rowIndex;
			int lastColumn = row.length - 1;
			// Empty rows, such as the blank first and last lines left by the map's outer newlines,
			// draw nothing but still count toward the height.
			if(lastColumn >= 0) {
				for(int column = 0; column < this.maxWidth; ++column) {
					int colorIndex = row[column];
					if(colorIndex >= 0) {
						Color cubeColor;
						if(isShadow) {
							cubeColor = Color.BLACK;
						} else {
							cubeColor = Theme.INSTANCE.getCubeColor().get(colorIndex);
						}
						// Each channel moves halfway to white: a black shadow comes out grey at
						// 0.5, and a channel of 0.2 becomes 0.6.
						sprite.setColor((cubeColor.r + 1.0f) / 2.0f, (cubeColor.g + 1.0f) / 2.0f, (cubeColor.b + 1.0f) / 2.0f, alpha);
						// The column offset uses integer division, so maxWidth 41 puts column 0
						// twenty tiles left of x.
						sprite.setCenter((float)(column - this.maxWidth/ 2) * this.tileSize + x, (float)this.rows.size * this.tileSize / 2.00f + y + (float)rowIndex * this.tileSize);

						sprite.draw(batch);
					}
					// Stopping at the row's last character keeps shorter rows from reading past
					// their own length.
					if(column == lastColumn) {
						break;
					}
				}
			}
		}
	}

	public LogoActor() {
		this.logoMap = "\n01265                  251\n  3                   5\n  5  623 232 203  30  3    205  4  523 215\n  0  4    0  4 6 6  2 1    5 6 2 6  0  2\n  2  34   4  52  4  0 3    52  3 0  5  32\n  5  1    5  2 6 2  6 0    2 6 263  5  5\n  6  203  4  6 3  16   236 6 3 3 2  6  060\n";
		this.rows = new Array<>();

		this.spriteLazy = LazyKt.lazy(new Function0<Sprite>() {
			@Override
			public Sprite invoke() {
				return TextureUtilsKt.createSprite("logotile", tileSize, tileSize);
			}
		});

		List<String> lines = StringsKt.split(this.logoMap, new String[]{"\n"}, false, 0);

		// Digits 0-6 are tile colours, every other character is an empty cell (-1).
		for(String line : lines) {
			maxWidth = Math.max(maxWidth, line.length());

			List<Integer> values = new ArrayList<>(line.length());
			for(int i = 0; i < line.length(); i++) {
				char c = line.charAt(i);
				// c - '0' turns the digit characters '0'..'6' into colour indices 0..6.
				values.add('0' <= c && c <= '6' ? c - '0' : -1);
			}

			this.rows.add(CollectionsKt.toIntArray(values));
		}

		this.setWidth((float)this.maxWidth * this.tileSize);
		this.setHeight((float)this.rows.size * this.tileSize);
	}
}
