/*
 * Names the game's eight sound effects; each constant queues its own sound file in the shared
 * asset manager when the enum is initialized and keeps an AssetProvider to it, so play can skip a
 * sound until loading finishes.
 */
package com.melrifen.tetrocrate;

import app.assets.AssetProvider;
import app.assets.Provider;
import com.melrifen.tetrocrate.app.MainGame;
import com.badlogic.gdx.assets.AssetManager;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public enum SoundEffect {
   crash0,
   crash1,
   crash2,
   levelup,
   success,
   drop,
   gameover,
   highscore;

    public static final SoundEffect.Companion Companion = new SoundEffect.Companion((byte) 0);

    static final KProperty[] delegates = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SoundEffect.class), "sound", "getSound()Lcom/badlogic/gdx/audio/Sound;"))};
    private final Provider<com.badlogic.gdx.audio.Sound> sound;

    /**
     * Runs for every constant when the enum is first initialized, so MainGame's asset manager must
     * already exist; load only queues the file, which is read as the manager updates.
     */
    SoundEffect() {
        AssetManager manager = MainGame.AppAccessors.getAssets().assets;
        // The constant name picks the file; for example, crash0 maps to sounds/crash0.mp3.
        String asset = "sounds/" + name() + ".mp3";
        com.badlogic.gdx.assets.AssetDescriptor<com.badlogic.gdx.audio.Sound> descriptor =
                new com.badlogic.gdx.assets.AssetDescriptor<>(asset, com.badlogic.gdx.audio.Sound.class, null);
        manager.load(descriptor);
        sound = new AssetProvider<>(manager, descriptor);
    }

    public static void play$default(SoundEffect soundEffect, float volume, float pitch, int mask) {
        soundEffect.play(1.0F, 1.0F);
    }

	public final void play(float volume, float pitch) {
		// Plays nothing while sound is off in preferences or the file is still loading; a pan of 0
		// keeps the sound centred.
		if (MainGame.AppAccessors.getPref().getSound() && this.sound.isLoaded()) {
			this.getSound().play(volume, pitch, 0.0F);
		}

	}

    public final com.badlogic.gdx.audio.Sound getSound() {
		return sound.get();
	}


    public static final class Companion {
        private Companion() {
		}

        public Companion(byte $constructor_marker) {
			this();
		}
    }
}
