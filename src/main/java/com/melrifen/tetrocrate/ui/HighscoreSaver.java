/*
 * Runnable that only plays the highscore sound effect; callers share the single static instance
 * created when the class loads.
 */
package com.melrifen.tetrocrate.ui;

import com.melrifen.tetrocrate.SoundEffect;

public final class HighscoreSaver implements Runnable {

    @Override
    public final void run() {
        SoundEffect.play$default(SoundEffect.highscore, 0.0F, 0.0F, 3);
    }


    HighscoreSaver() {
    }


    public static final HighscoreSaver instance;

    static {
        instance = new HighscoreSaver();
    }
}
