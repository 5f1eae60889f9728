/*
 * Sets up one Kryo instance with custom serializers for libGDX arrays and Color, then registers a
 * fixed list of engine, math and game classes. load opens a compressed local file and checks a
 * stored version string first. Only on a match does it read one class-tagged object graph. Kryo
 * gives classes registered without an explicit id sequential ids, so a file can only be read back
 * by a Kryo registered with the same classes in the same order.
 */
package com.melrifen.tetrocrate.app;

import com.melrifen.tetrocrate.Point;
import com.melrifen.tetrocrate.about.AboutScreen;
import com.melrifen.tetrocrate.about.ChallengeMode;
import com.melrifen.tetrocrate.about.GameMode;
import com.melrifen.tetrocrate.about.GameScreen;
import com.melrifen.tetrocrate.about.MainMenuScreen;
import com.melrifen.tetrocrate.about.RevolverMode;
import com.melrifen.tetrocrate.about.SavedScreenState;
import com.melrifen.tetrocrate.about.ThemeScreen;
import com.melrifen.tetrocrate.accessors.PanelAccessor;
import com.melrifen.tetrocrate.EffectManager;
import com.melrifen.tetrocrate.effect.BoardClearState;
import com.melrifen.tetrocrate.effect.DragState;
import com.melrifen.tetrocrate.effect.DropState;
import com.melrifen.tetrocrate.effect.GameInputListener;
import com.melrifen.tetrocrate.effect.GameOverDialog;
import com.melrifen.tetrocrate.effect.GameState;
import com.melrifen.tetrocrate.effect.SnapDragState;
import com.melrifen.tetrocrate.effect.TouchState;
import com.melrifen.tetrocrate.effect.UndoState;
import com.melrifen.tetrocrate.ui.PauseMenu;
import com.melrifen.tetrocrate.TileAnimator;
import com.melrifen.tetrocrate.Board;
import com.melrifen.tetrocrate.Highlight;
import com.melrifen.tetrocrate.GridPiece;
import com.melrifen.tetrocrate.tutorial.Tutorial;
import com.melrifen.tetrocrate.ScoreCounter;
import com.melrifen.tetrocrate.Tetromino;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntSet;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.InflaterInputStream;

/**
 * Serializes game data
 */
public final class GameStateStorage {
    public final Kryo kryo;
    private final String stateName = "AppState";

    public GameStateStorage() {
        kryo = new Kryo();
        // Enables Kryo's optimized generics handling in its field serializer config.
        kryo.getFieldSerializerConfig().setOptimizedGenerics(true);
        // Kryo logs a warning whenever it meets a class that is not registered.
        kryo.setWarnUnregisteredClasses(true);
        // Custom serializers are registered first, so these types use them instead of a default
        // serializer.
        kryo.register(Array.class, new ArraySerializer());
        kryo.register(IntArray.class, new IntArraySerializer());
        kryo.register(FloatArray.class, new FloatArraySerializer());
        kryo.register(Color.class, new ColorSerializer());
        // Order matters here, because each call takes the next free class id.
        registerClasses(
                Class.class,
                int[].class,
                float[].class,
                Highlight[].class,
                IntArray.class,
                char[].class,
                FloatArray.class,
                ArrayList.class,
                SavedScreenState.class,
                GridPiece.class,
                com.badlogic.gdx.utils.StringBuilder.class,
                com.badlogic.gdx.math.RandomXS128.class,
                AtomicLong.class,
                IntSet.class,
                Board.class,
                AboutScreen.class,
                EffectManager.class,
                EffectManager.Effect.class,
                PanelAccessor.class,
                ThemeScreen.class,
                Vector2.class,
                Vector3.class,
                aurelienribon.tweenengine.TweenManager.class,
                aurelienribon.tweenengine.paths.CatmullRom.class,
                BoardClearState.class,
                DragState.class,
                SnapDragState.class,
                GameInputListener.class,
                DropState.class,
                TouchState.class,
                UndoState.class,
                GameState.class,
                Tetromino.class,
                ScoreCounter.class,
                Point.class,
                Highlight.class,
                Array.class,
                PauseMenu.class,
                GameOverDialog.class,
                MainMenuScreen.class,
                GameScreen.class,
                RevolverMode.class,
                ChallengeMode.class,
                GameMode.class,
                MainGame.class,
                TileAnimator.class,
                Tutorial.class
        );
    }

    private void registerClasses(Class<?>... classes) {
        for (Class<?> clazz : classes)
            kryo.register(clazz);
    }

    /**
     * Returns null when the file cannot be read, the version differs, or deserialization throws.
     * Otherwise it returns the decoded root object.
     */
    public final Object load(String file, String version) {
        Object state = null;
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(version, "version");
        Input input = null;
        try {
            // The local file is read through an InflaterInputStream, so it must hold zlib-deflated
            // data.
            input = new Input(new InflaterInputStream(Gdx.files.local(file).read()));
            final long start = System.nanoTime();
            // The version is stored as a plain String object ahead of the state, and is compared
            // before any game class is decoded.
            final String storedVersion = kryo.readObject(input, String.class);
            if (Intrinsics.areEqual(version, storedVersion)) {
                // The root object's class is read from the stream, so the caller receives it as
                // Object and must cast it.
                state = kryo.readClassAndObject(input);
                // debug message is built but not logged
                if (Gdx.app.getLogLevel() >= Application.LOG_INFO) String.format("'" + file + "' loaded in %.2f ms. " + state + " instantiated", (System.nanoTime() - start) / 1e6f);
            }
            else {
                if (Gdx.app.getLogLevel() >= Application.LOG_INFO) new StringBuilder("Version mismatch: ").append(version).append(" != ").append(storedVersion);
            }
        }
        catch (Exception ex) {
            // Any exception is swallowed, and state stays null or keeps the value already decoded.
            if (Gdx.app.getLogLevel() >= Application.LOG_INFO && ex.getMessage() == null) ex.toString();
        }
        // Closing is reached on every path because the catch does not rethrow. If the Input
        // constructor itself failed, input is still null and nothing is closed.
        if (input != null) input.close();
        return state;
    }
}
