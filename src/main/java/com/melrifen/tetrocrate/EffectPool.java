package com.melrifen.tetrocrate;

import com.badlogic.gdx.utils.Pool;

/** Pools the effects for maximum performance and minimum object allocation */
public final class EffectPool extends Pool {

    @Override
    public final Object newObject() {
        // Pool calls this only when it has no free Effect to hand out.
        return new EffectManager.Effect();
    }

    EffectPool() {
    }
}
