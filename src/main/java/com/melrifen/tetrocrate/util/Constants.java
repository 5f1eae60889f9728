/*
 * Declares an empty final class with no fields or methods.
 */
package com.melrifen.tetrocrate.util;

public final class Constants {}
