/*
 * Holds a mutable integer x and y, both zero until assigned.
 */
package com.melrifen.tetrocrate;

public final class Point {
    public int x;
    public int y;
}
