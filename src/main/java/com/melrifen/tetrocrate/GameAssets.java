/*
 * Builds one AssetManager, registers a loader for ShapeSet and a debug logger, then queues six
 * assets: the ui atlas, two bitmap fonts, a sparkle particle effect, a cube model and the shapes
 * file. Each queued descriptor is wrapped in an AssetProvider over the same manager, and the
 * getters return what their provider yields. AssetManager.load only queues the work, so the caller
 * must drive the manager through update or finishLoading before these assets are in it.
 */
package com.melrifen.tetrocrate;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * All the game assets are loaded from here.
 */
public final class GameAssets {
	/**
	 * Kotlin property references for atlas, font, fontShadow, sparkle, cube and shapes, each with
	 * its getter signature.
	 */
	static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GameAssets.class), "atlas", "getAtlas()Lcom/badlogic/gdx/graphics/g2d/TextureAtlas;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GameAssets.class), "font", "getFont()Lcom/badlogic/gdx/graphics/g2d/BitmapFont;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GameAssets.class), "fontShadow", "getFontShadow()Lcom/badlogic/gdx/graphics/g2d/BitmapFont;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GameAssets.class), "sparkle", "getSparkle()Lcom/badlogic/gdx/graphics/g2d/ParticleEffect;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GameAssets.class), "cube", "getCube()Lcom/badlogic/gdx/graphics/g3d/Model;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GameAssets.class), "shapes", "getShapes()Lcom/melrifen/tetrocrate/Shapes;"))};

	/**
	 * Owns every asset queued here; all the providers below read from this one manager.
	 */
	public final com.badlogic.gdx.assets.AssetManager assets;
	private final String atlasPath;
	private final com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter fontParams;
	
	public final app.assets.Provider<TextureAtlas> atlasHolder;
	private final app.assets.Provider<BitmapFont> fontHolder;
	public final app.assets.Provider<BitmapFont> shadowFontHolder;
	private final com.badlogic.gdx.assets.loaders.ParticleEffectLoader.ParticleEffectParameter sparkleParams;
	public final app.assets.Provider<ParticleEffect> sparkleHolder;

	final app.assets.Provider<com.badlogic.gdx.graphics.g3d.Model> cubeHolder;
	private final app.assets.Provider<ShapeSet> shapesHolder;
	
	public GameAssets() {
		assets = new com.badlogic.gdx.assets.AssetManager();
		
		final FileHandleResolver resolver = assets.getFileHandleResolver();

		// This is registered before any load call, because AssetManager.load rejects a type that
		// has no loader, which would make the shapes.txt load fail.
		assets.setLoader(ShapeSet.class, new ShapeSet.ShapeSetLoader(resolver));
		assets.setLogger(new com.badlogic.gdx.utils.Logger("Assets", com.badlogic.gdx.utils.Logger.DEBUG));
		
		// The font and particle parameters below share this path, so both take their images as
		// regions of this one atlas rather than as separate files.
		atlasPath = "packs/ui.atlas";

		fontParams = new com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter();
		fontParams.atlasName = atlasPath;
		
		sparkleParams = new com.badlogic.gdx.assets.loaders.ParticleEffectLoader.ParticleEffectParameter();
		sparkleParams.atlasFile = atlasPath;

		// A null parameter object uses the loader's defaults; the shadow font and the cube do the
		// same.
		com.badlogic.gdx.assets.AssetDescriptor<TextureAtlas> atlasDescriptor = new com.badlogic.gdx.assets.AssetDescriptor<>(atlasPath, TextureAtlas.class, null);
		assets.load(atlasDescriptor);
		atlasHolder = new app.assets.AssetProvider<>(assets, atlasDescriptor);

		// Queued after the atlas; with atlasName set, the loader treats the atlas as a dependency
		// and takes its glyph pages from it.
		com.badlogic.gdx.assets.AssetDescriptor<BitmapFont> fontDescriptor = new com.badlogic.gdx.assets.AssetDescriptor<>("fonts/ui.fnt", BitmapFont.class, fontParams);
		assets.load(fontDescriptor);
		fontHolder = new app.assets.AssetProvider<>(assets, fontDescriptor);
		
		com.badlogic.gdx.assets.AssetDescriptor<BitmapFont> shadowFontDescriptor = new com.badlogic.gdx.assets.AssetDescriptor<>("fonts/shadow.fnt", BitmapFont.class, null);
		assets.load(shadowFontDescriptor);
		shadowFontHolder = new app.assets.AssetProvider<>(assets, shadowFontDescriptor);
		
		com.badlogic.gdx.assets.AssetDescriptor<ParticleEffect> sparkleDescriptor = new com.badlogic.gdx.assets.AssetDescriptor<>("particles/sparkle.p", ParticleEffect.class, sparkleParams);
		assets.load(sparkleDescriptor);
		sparkleHolder = new app.assets.AssetProvider<>(assets, sparkleDescriptor);
		
		com.badlogic.gdx.assets.AssetDescriptor<com.badlogic.gdx.graphics.g3d.Model> cubeDescriptor = new com.badlogic.gdx.assets.AssetDescriptor<>("models/cube.g3db", com.badlogic.gdx.graphics.g3d.Model.class, null);
		assets.load(cubeDescriptor);
		cubeHolder = new app.assets.AssetProvider<>(assets, cubeDescriptor);
		
		// Loaded through the ShapeSetLoader registered above, which uses the manager's own file
		// resolver.
		com.badlogic.gdx.assets.AssetDescriptor<ShapeSet> shapesDescriptor = new com.badlogic.gdx.assets.AssetDescriptor<>("shapes.txt", ShapeSet.class, null);
		assets.load(shapesDescriptor);
		shapesHolder = new app.assets.AssetProvider<>(assets, shapesDescriptor);
	}

	/**
	 * The font, shape and cube getters delegate to their providers; the atlas, shadow font and
	 * sparkle providers are public fields and are read directly.
	 */
	public final BitmapFont getFont() {
		return fontHolder.get();
	}

	public final ShapeSet getShapes() {
		return shapesHolder.get();
	}

	public final com.badlogic.gdx.graphics.g3d.Model getCube() {
		return cubeHolder.get();
	}
}
