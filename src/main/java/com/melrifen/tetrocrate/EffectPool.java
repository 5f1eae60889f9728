package com.melrifen.tetrocrate;

import com.badlogic.gdx.utils.Pool;

/** Pools the effects for maximum performance and minimum object allocation */
public final class EffectPool extends Pool<EffectManager.Effect> {

    @Override
    public final EffectManager.Effect newObject() {
        // Pool calls this only when it has no free Effect to hand out.
        return new EffectManager.Effect();
    }

    EffectPool() {
    }
}
