package com.melrifen.tetrocrate.about;

/**
 * Only registered with Kryo in GameStateStorage, where its place keeps the ids of the classes
 * registered after it; no screen keeps one.
 */
public final class SavedScreenState {
}
