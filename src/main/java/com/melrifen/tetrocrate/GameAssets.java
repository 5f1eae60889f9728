package com.melrifen.tetrocrate;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.a.e;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * All the game assets are loaded from here.
 */
public final class GameAssets {
	/**
	 * One property reference per asset, in the order atlas, font, fontShadow, sparkle, cube,
	 * shapes.
	 */
	static final b.f.g[] $$delegatedProperties = {(b.f.g) b.c.b.o.a(new b.c.b.n(b.c.b.o.a(GameAssets.class), "atlas", "getAtlas()Lcom/badlogic/gdx/graphics/g2d/TextureAtlas;")), (b.f.g) b.c.b.o.a(new b.c.b.n(b.c.b.o.a(GameAssets.class), "font", "getFont()Lcom/badlogic/gdx/graphics/g2d/BitmapFont;")), (b.f.g) b.c.b.o.a(new b.c.b.n(b.c.b.o.a(GameAssets.class), "fontShadow", "getFontShadow()Lcom/badlogic/gdx/graphics/g2d/BitmapFont;")), (b.f.g) b.c.b.o.a(new b.c.b.n(b.c.b.o.a(GameAssets.class), "sparkle", "getSparkle()Lcom/badlogic/gdx/graphics/g2d/ParticleEffect;")), (b.f.g) b.c.b.o.a(new b.c.b.n(b.c.b.o.a(GameAssets.class), "cube", "getCube()Lcom/badlogic/gdx/graphics/g3d/Model;")), (b.f.g) b.c.b.o.a(new b.c.b.n(b.c.b.o.a(GameAssets.class), "shapes", "getShapes()Lcom/melrifen/tetrocrate/Shapes;"))};

	public final com.badlogic.gdx.assets.AssetManager assets;
	private final String atlasPath;
	private final com.badlogic.gdx.assets.a.c_2.a_2 atlasParams;
	
	public final c.b.a_2 atlasHolder;
	private final c.b.a_2 fontHolder;
	public final c.b.a_2 shadowFontHolder;
	private final com.badlogic.gdx.assets.a.i.a_2 sparkleParams;
	public final c.b.a_2 sparkleHolder;

	final c.b.a_2 cubeHolder;
	private final c.b.a_2 shapesHolder;
	
	public GameAssets() {
		assets = new com.badlogic.gdx.assets.AssetManager();
		
		final e resolver = assets.m;

		// The ShapeSet loader is registered before shapes.txt is queued, because the manager needs
		// a loader for that type when the descriptor is added.
		assets.a(ShapeSet.class, new ShapeSet.ShapeSetLoader(resolver));
		assets.n = new com.badlogic.gdx.utils.l("Assets", 3);
		
		// Both the ui font and the sparkle effect name this atlas in their parameters, so their
		// regions are looked up in it.
		atlasPath = "packs/ui.atlas";

		com.badlogic.gdx.assets.a.c_2.a_2 fontParams = new com.badlogic.gdx.assets.a.c_2.a_2();
		fontParams.g = atlasPath;
		// Only the ui font gets these parameters; the shadow font is queued with none.
		atlasParams = fontParams;
		
		com.badlogic.gdx.assets.a.i.a_2 particleParams = new com.badlogic.gdx.assets.a.i.a_2();
		particleParams.b = atlasPath;
		sparkleParams = particleParams;

		// The atlas is queued first, since the font and sparkle parameters refer to it by path.
		com.badlogic.gdx.assets.a_2<TextureAtlas> atlasDescriptor = new com.badlogic.gdx.assets.a_2<>(atlasPath, TextureAtlas.class, null);
		assets.b(atlasDescriptor);
		atlasHolder = new c.b.b_2<>(assets, atlasDescriptor);

		com.badlogic.gdx.assets.a_2<BitmapFont> fontDescriptor = new com.badlogic.gdx.assets.a_2<>("fonts/ui.fnt", BitmapFont.class, atlasParams);
		assets.b(fontDescriptor);
		fontHolder = new c.b.b_2<>(assets, fontDescriptor);
		
		com.badlogic.gdx.assets.a_2<BitmapFont> shadowFontDescriptor = new com.badlogic.gdx.assets.a_2<>("fonts/shadow.fnt", BitmapFont.class, null);
		assets.b(shadowFontDescriptor);
		shadowFontHolder = new c.b.b_2<>(assets, shadowFontDescriptor);
		
		com.badlogic.gdx.assets.a_2<ParticleEffect> sparkleDescriptor = new com.badlogic.gdx.assets.a_2<>("particles/sparkle.p", ParticleEffect.class, sparkleParams);
		assets.b(sparkleDescriptor);
		sparkleHolder = new c.b.b_2<>(assets, sparkleDescriptor);
		
		com.badlogic.gdx.assets.a_2<com.badlogic.gdx.graphics.a.e_2> cubeDescriptor = new com.badlogic.gdx.assets.a_2<>("models/cube.g3db", com.badlogic.gdx.graphics.a.e_2.class, null);
		assets.b(cubeDescriptor);
		cubeHolder = new c.b.b_2<>(assets, cubeDescriptor);
		
		com.badlogic.gdx.assets.a_2<ShapeSet> shapesDescriptor = new com.badlogic.gdx.assets.a_2<>("shapes.txt", ShapeSet.class, null);
		assets.b(shapesDescriptor);
		shapesHolder = new c.b.b_2<>(assets, shapesDescriptor);
	}

	public final BitmapFont getFont() {
		return (BitmapFont) fontHolder.a();
	}

	public final ShapeSet getShapes() {
		return (ShapeSet) shapesHolder.a();
	}
}
