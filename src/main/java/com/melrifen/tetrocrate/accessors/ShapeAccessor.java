/*
 * Exposes a tetromino's position (three components), angle and scale (one component each) to the
 * tween engine through three integer tween ids. getValues copies the current values out for the
 * engine to interpolate from, and setValues writes the interpolated values back to the shape. Code
 * that starts a tween passes the id from one of the static getters, so each id must select the
 * same field in both methods.
 */
package com.melrifen.tetrocrate.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import kotlin.jvm.internal.Intrinsics;

import com.melrifen.tetrocrate.Tetromino;

/**
 * Tween accessor for a tetromino's position, angle and scale.
 */
public final class ShapeAccessor implements TweenAccessor {

    public static final Key key = new Key();
    /**
     * The ids are 1, 2 and 3. Methods getValues and setValues must keep the same id-to-field
     * mapping.
     */
    private static int positionType = 1;
    private static int angleType = 2;
    private static int scaleType = 3;

    public static final class Key {
        private Key() {
        }
    }

    public static final int getPositionType() {
        return positionType;
    }

    public static final int getAngleType() {
        return angleType;
    }

    public static final int getScaleType() {
        return scaleType;
    }

    /**
     * Returns the number of components copied: three for position, one for angle or scale.
     */
    @Override
    public final int getValues(Object target, int tweenType, float[] returnValues) {
        // Starts at 1, so an unrecognised tween type returns 1 even though nothing is written into
        // returnValues.
        int returnVal = 1;
        Tetromino shape = (Tetromino) target;
        // The null target passes the cast and is rejected here, under the label "shape".
        Intrinsics.checkNotNullParameter(shape, "shape");
        Intrinsics.checkNotNullParameter(returnValues, "returnValues");
        if (tweenType == positionType) {
            returnValues[0] = shape.position.x;
            returnValues[1] = shape.position.y;
            returnValues[2] = shape.position.z;
            returnVal = 3;
        }
        else if (tweenType == angleType) {
            returnValues[0] = shape.angle;
            returnVal = 1;
        }
        else if (tweenType == scaleType) {
            returnValues[0] = shape.scale;
            returnVal = 1;
        }
        return returnVal;
    }

    @Override
    public final void setValues(Object target, int tweenType, float[] newValues) {
        Tetromino shape = (Tetromino) target;
        Intrinsics.checkNotNullParameter(shape, "shape");
        Intrinsics.checkNotNullParameter(newValues, "newValues");
        if (tweenType == positionType) {
            // Vector3.set(float[]) takes x, y and z from indices 0 to 2, matching the order that
            // getValues writes.
            shape.position.set(newValues);
        }
        else if (tweenType == angleType) {
            // Angle and scale take only newValues[0], because getValues reports one component for
            // each.
            shape.angle = newValues[0];
        }
        else if (tweenType == scaleType) {
            shape.scale = newValues[0];
        }
    }
}
