package com.melrifen.tetrocrate;

import a.a.e;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

/**
 * The no-arg constructor leaves manager and effects null; only the manager constructor creates the
 * effects array.
 */
public final class EffectManager {
    public final transient Pool<Effect> effectPool = new EffectPool();
    public a.a.h manager;
    public Array<Effect> effects;

    public EffectManager() {
    }

    public EffectManager(a.a.h manager) {
        this();
        b.c.b.g.b(manager, "manager");
        this.manager = manager;
        effects = new Array<>();
    }

    /** A pool-able effect that can be played */
    public static final class Effect implements e {
        public com.badlogic.gdx.utils.StringBuilder text = new com.badlogic.gdx.utils.StringBuilder(16);
        public Vector3 position = new Vector3();
        public float scale = 1.0F;
        public a.a.c_2 callback;
        public boolean finished;

        public Effect() {
        }

        @Override public final void a(a.a.a_2<?> source)
        {
            b.c.b.g.b(source, "source");
            // Nothing in Effect clears finished again.
            this.finished = true;
        }
    }
}
