package com.melrifen.tetrocrate.accessors;

import a.a.d;

import b.c.b.g;

import com.melrifen.tetrocrate.EffectManager;

/**
 * Tween accessor for an effect's position and scale
 */
public final class PanelAccessor implements d {

    public static final Key key = new Key();
    /**
     * The type ids are 1 and 2. Methods a and b dispatch on these exact values.
     */
    private static int positionType = 1;
    private static int alphaType = 2;

    public static final class Key {
        private Key() {
        }
    }

    public static final int getPositionType() {
        return positionType;
    }

    public static final int getAlphaType() {
        return alphaType;
    }

    /**
     * Copies the current values into returnValues and returns how many it wrote: three for
     * position, one for alpha (taken from scale), zero for any other type.
     */
    @Override
    public final int a(Object target, int tweenType, float[] returnValues) {
        int returnVal = 0;
        EffectManager.Effect effect = (EffectManager.Effect) target;
        g.b(effect, "target");
        g.b(returnValues, "returnValues");
        // For position, returnValues must hold at least three floats.
        if (tweenType == positionType) {
            returnValues[0] = effect.position.a;
            returnValues[1] = effect.position.b;
            returnValues[2] = effect.position.c;
            returnVal = 3;
        }
        else if (tweenType == alphaType) {
            returnValues[0] = effect.scale;
            returnVal = 1;
        }
        return returnVal;
    }

    @Override
    public final void b(Object target, int tweenType, float[] newValues) {
        EffectManager.Effect effect = (EffectManager.Effect) target;
        g.b(effect, "target");
        g.b(newValues, "newValues");
        if (tweenType == positionType) {
            effect.position.a(newValues);
        }
        else if (tweenType == alphaType) {
            effect.scale = newValues[0];
        }
    }
}
