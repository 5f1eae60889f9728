package com.melrifen.tetrocrate;

import app.assets.AssetProvider;
import app.assets.Provider;
import com.melrifen.tetrocrate.app.MainGame;
import com.badlogic.gdx.assets.AssetManager;

public enum SoundEffect {
   crash0,
   crash1,
   crash2,
   levelup,
   success,
   drop,
   gameover,
   highscore;

    public static final SoundEffect.Companion companion = new SoundEffect.Companion((byte) 0);

    static final b.f.g[] delegates = new b.f.g[]{(b.f.g) b.c.b.o.a(new b.c.b.n(b.c.b.o.a(SoundEffect.class), "sound", "getSound()Lcom/badlogic/gdx/audio/Sound;"))};
    private final Provider Sound;

    private final Provider<com.badlogic.gdx.a.b_2> sound;

    /**
     * Runs once per constant when the enum is first used and reads MainGame's assets, so those
     * must exist by then.
     */
    SoundEffect() {
        MainGame.Accessors accessors = MainGame.accessors;
        AssetManager manager = MainGame.Accessors.getAssets().manager;
        // The path follows the constant's name, e.g. gameover uses sounds/gameover.mp3, so
        // renaming a constant changes the file it needs.
        String asset = "sounds/" + name() + ".mp3";
        com.badlogic.gdx.assets.a_2<com.badlogic.gdx.a.b_2> descriptor =
                new com.badlogic.gdx.assets.a_2<>(asset, com.badlogic.gdx.a.b_2.class, null);
        manager.b(descriptor);
        sound = new AssetProvider<>(manager, descriptor);
        Sound = sound;
    }

    /**
     * Plays at volume 1 and pitch 1.
     */
    public static void play$default(SoundEffect soundEffect, float volume, float pitch, int i) {
        soundEffect.play(1.0F, 1.0F);
    }

	public final void play(float volume, float pitch) {
		// Does nothing while sound is off or the file is not yet loaded.
		if (MainGame.accessors.getPrefs().isSoundEnabled() && this.sound.isLoaded()) {
			com.badlogic.gdx.a.b_2 effect = this.getSound();
			effect.a(volume, pitch, 0.0F);
		}

	}

    public final com.badlogic.gdx.a.b_2 getSound() {
		Provider provider = Sound;
		return (com.badlogic.gdx.a.b_2) provider.get();
	}


    public static final class Companion {
        private Companion() {
		}

        public Companion(byte $constructor_marker) {
			this();
		}
    }
}
