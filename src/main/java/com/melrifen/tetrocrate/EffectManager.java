/*
 * Keeps a tween manager, an array of effects and a pool that supplies Effect objects. Each Effect
 * carries text, a position and a scale, and as a TweenCallback it sets finished when its tween
 * fires an event.
 */
package com.melrifen.tetrocrate;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public final class EffectManager {
    public final transient Pool<Effect> effectPool = new EffectPool();
    public TweenManager manager;
    public Array<Effect> effects;

    /**
     * Leaves manager and effects null; only the TweenManager constructor fills both.
     */
    public EffectManager() {
    }

    public EffectManager(TweenManager manager) {
        this();
        Intrinsics.checkNotNullParameter(manager, "manager");
        this.manager = manager;
        effects = new Array<>();
    }

    /** A pool-able effect that can be played */
    public static final class Effect implements TweenCallback {
        public com.badlogic.gdx.utils.StringBuilder text = new com.badlogic.gdx.utils.StringBuilder(16);
        public Vector3 position = new Vector3();
        public float scale = 1.0F;
        public Tween callback;
        /**
         * Set by onEvent for any event type; nothing in this class resets it, so a pooled Effect
         * keeps the value from its last use.
         */
        public boolean finished;

        public Effect() {
        }

        @Override public final void onEvent(int type, BaseTween<?> source)
        {
            Intrinsics.checkNotNullParameter(source, "source");
            this.finished = true;
        }
    }
}
