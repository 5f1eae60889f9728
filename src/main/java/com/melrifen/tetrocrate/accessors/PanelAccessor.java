/*
 * Lets the tween engine read and write an effect's position and scale, chosen by an integer tween
 * type. The engine calls getValues to capture the start values and setValues with the interpolated
 * values. Both methods dispatch on the same two static ids, so the id-to-field mapping has to
 * match in each.
 */
package com.melrifen.tetrocrate.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import kotlin.jvm.internal.Intrinsics;

import com.melrifen.tetrocrate.EffectManager;

/**
 * Tween accessor for an effect's position and scale
 */
public final class PanelAccessor implements TweenAccessor {

    public static final Key key = new Key();
    /**
     * The type ids are 1 and 2. Methods getValues and setValues dispatch on these exact values.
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

    @Override
    public final int getValues(Object target, int tweenType, float[] returnValues) {
        // Stays 0 for an unrecognised tween type, which tells the engine that no components were
        // written.
        int returnVal = 0;
        EffectManager.Effect effect = (EffectManager.Effect) target;
        // The cast runs first, so a null target passes the cast and is then rejected by this
        // check.
        Intrinsics.checkNotNullParameter(effect, "target");
        Intrinsics.checkNotNullParameter(returnValues, "returnValues");
        if (tweenType == positionType) {
            returnValues[0] = effect.position.x;
            returnValues[1] = effect.position.y;
            returnValues[2] = effect.position.z;
            returnVal = 3;
        }
        else if (tweenType == alphaType) {
            // The id exposed as the alpha type reads and writes the effect's scale, one component.
            returnValues[0] = effect.scale;
            returnVal = 1;
        }
        return returnVal;
    }

    @Override
    public final void setValues(Object target, int tweenType, float[] newValues) {
        EffectManager.Effect effect = (EffectManager.Effect) target;
        Intrinsics.checkNotNullParameter(effect, "target");
        Intrinsics.checkNotNullParameter(newValues, "newValues");
        if (tweenType == positionType) {
            // Copies the first three entries into x, y and z, so the array must hold at least
            // three values.
            effect.position.set(newValues);
        }
        else if (tweenType == alphaType) {
            effect.scale = newValues[0];
        }
    }
}
