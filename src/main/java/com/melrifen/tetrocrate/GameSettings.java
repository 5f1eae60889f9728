/*
 * Keeps the game's settings in one Preferences store, reading each value once when a GameSettings
 * is built and writing it back with a flush on every change. Each setting is held by a wrapper
 * derived from Kotlin's ObservableProperty. The wrapper's constructor reads the stored value with
 * a fallback default, and its afterChange puts the new value under the wrapper's own key and
 * flushes. The typed getters and setters pass through to those wrappers along with one entry of
 * the static properties array. Best scores skip the wrappers and go straight to the store. The Gdx
 * application must exist before construction, since the store and two defaults come from it.
 */
package com.melrifen.tetrocrate;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

/**
 * All settings live in the one Preferences file given to the private constructor. Each wrapper
 * class below starts from the stored value, or from its default when the key is absent. Its
 * afterChange writes the new value under its key and flushes.
 */
public final class GameSettings {
	/**
	 * Fixed codes 1 to 5 exposed by the static getters; none of them equals 0, which is the value
	 * the rotation setting falls back to.
	 */
	private static int rotationSlideAndTap=1;

	/**
	 * Store shared by every wrapper: read in their constructors and written in their afterChange,
	 * so it must be assigned before any wrapper is built.
	 */
	final Preferences prefs;

	public static int getRotationSlideAndTap() {
		return rotationSlideAndTap;
	}

	public static int getRotationTap() {
		return rotationTap;
	}

	public static int getRotationVolumeKeys() {
		return rotationVolumeKeys;
	}

	public static int getRotationBackButton() {
		return rotationBackButton;
	}

	public static int getRotationMenuButton() {
		return rotationMenuButton;
	}

	private static int rotationTap=2;
	private static int rotationVolumeKeys=3;
	private static int rotationBackButton=4;
	private static int rotationMenuButton=5;



	/**
	 * Reads the best score for a mode under key "best" plus the name, for example "bestrevolver";
	 * a name never saved gives 0.
	 */
	public final long getBest(String name)
	{
		return this.prefs.getLong("best"+name,0L);

	}

	/**
	 * Writes and flushes at once, so each call touches the backing file; the value is not cached
	 * in this object.
	 */
	public final void setBest(String name, long value)
	{
		String key = "best"+name;
		this.prefs.putLong(key, value).flush();
	}

	public final static ConstructorMarker companion;

	static {
		rotationSlideAndTap =1;
		rotationTap =2;
		rotationVolumeKeys =3;
		rotationBackButton = 4;
		rotationMenuButton =5;
	}

	static {
		companion = new GameSettings.ConstructorMarker((byte)0);
	}

	/**
	 * Every wrapper reads its initial value here, so later edits made directly to the store are
	 * not seen until a new GameSettings is built.
	 */
	private GameSettings(Preferences prefs) {
		super();
		// Must come before the wrappers: each wrapper constructor reads GameSettings.this.prefs,
		// which would still be null otherwise.
		this.prefs = prefs;
		this.theme = new StringPref("theme", "silver-lining");
		this.sound = new BooleanPref("sound", true);
		// Defaults to true only when running on Android; vibrate and gameservices are the two
		// settings whose defaults depend on the platform.
		this.vibrate = new BooleanPref("vibrate", Gdx.app.getType() == Application.ApplicationType.Android);
		this.fullscreen = new BooleanPref("fullscreen", true);
		this.launch = new LongPref("launch", 0L);
		this.animation = new IntPref("animation", 1);
		this.rated = new BooleanPref("rated", false);
		this.goodscores = new LongPref("goodscores", 0L);
		// Stored under a key that differs from the property name, so renaming the field must not
		// change this string or previously saved values would no longer be found.
		this.gameservices = new BooleanPref("google", Gdx.app.getType() == Application.ApplicationType.iOS);
		this.rotation = new IntPref("rotation", 0);
		this.speed = new FloatPref("speed", 1.0F);
		this.undoTime = new FloatPref("undoTime", 0.0F);
	}

	// Always reads the "app" preferences; the arguments are not used.
	public GameSettings(Preferences prefs, int mask) {
		this(Gdx.app.getPreferences("app"));
	}

	public final StringPref theme;
	private final BooleanPref sound;
	private final BooleanPref vibrate;
	private final BooleanPref fullscreen;
	private final LongPref launch;
	public final IntPref animation;
	public final BooleanPref rated;
	public final LongPref goodscores;
	public final BooleanPref gameservices;
	public final IntPref rotation;
	public final FloatPref speed;
	public final FloatPref undoTime;

	/**
	 * Ends up on the "app" store, so two instances share one file but each keeps its own cached
	 * wrapper values.
	 */
	public GameSettings() {
		this(null, 1);
	}

	/**
	 * Each accessor casts the wrapper's Object value back to its type, and the index into
	 * properties must match the setting, for example 0 for theme and 9 for rotation.
	 */
	public final String getTheme() {
		return (String)this.theme.getValue(this, properties[0]);
	}

	/**
	 * ObservableProperty.setValue stores the value and then calls the wrapper's afterChange, which
	 * writes and flushes the store.
	 */
	public final void setLaunch(long value) {
		this.launch.setValue(this, properties[4], value);
	}

	public final void setSound(boolean value) {
		this.sound.setValue(this, properties[1], value);
	}

	public final void setVibrate(boolean value) {
		this.vibrate.setValue(this, properties[2], value);
	}

	public final boolean getSound() {
		return ((Boolean)this.sound.getValue(this, properties[1])).booleanValue();
	}

	public final void setFullscreen(boolean value) {
		this.fullscreen.setValue(this, properties[3], value);
	}

	public final boolean getVibrate() {
		return ((Boolean)this.vibrate.getValue(this, properties[2])).booleanValue();
	}

	public final void setRated(boolean value) {
		this.rated.setValue(this, properties[6], value);
	}

	public final boolean getFullscreen() {
		return ((Boolean)this.fullscreen.getValue(this, properties[3])).booleanValue();
	}

	public final long getLaunch() {
		return ((Number)this.launch.getValue(this, properties[4])).longValue();
	}

	public final void setGameservices(boolean value) {
		this.gameservices.setValue(this, properties[8], value);
	}

	public final int getAnimation() {
		return ((Number)this.animation.getValue(this, properties[5])).intValue();
	}

	public final long getGoodscores() {
		return ((Number)this.goodscores.getValue(this, properties[7])).longValue();
	}

	public final int getRotation() {
		return ((Number)this.rotation.getValue(this, properties[9])).intValue();
	}

	public final float getSpeed() {
		return ((Number)this.speed.getValue(this, properties[10])).floatValue();
	}

	public final float getUndoTime() {
		return ((Number)this.undoTime.getValue(this, properties[11])).floatValue();
	}

	public final void setTheme(String value) {
		this.theme.setValue(this, properties[0], value);
	}

	public final void setAnimation(int value) {
		this.animation.setValue(this, properties[5], value);
	}

	public final boolean getRated() {
		return ((Boolean)this.rated.getValue(this, properties[6])).booleanValue();
	}

	public final void setGoodScores(long value) {
		this.goodscores.setValue(this, properties[7], value);
	}

	public final void setRotation(int value) {
		this.rotation.setValue(this, properties[9], value);
	}

	public final void setSpeed(float value) {
		this.speed.setValue(this, properties[10], value);
	}

	public final void setUndoTime(float value) {
		this.undoTime.setValue(this, properties[11], value);
	}

	/**
	 * One reflective property per setting, indexed in the order the accessors use, from theme at 0
	 * to undoTime at 11. The wrappers persist by their own key and ignore the property passed to
	 * afterChange, so the index does not decide which key is written.
	 */
	public static final KProperty[] properties;

	public static final class ConstructorMarker {
		private ConstructorMarker() {}

		public ConstructorMarker(byte marker) {
			this();
		}
	}

	/**
	 * Each wrapper type repeats one pattern for its value type: it starts from the stored value or
	 * the given default, and every later change is persisted and flushed.
	 */
	public final class BooleanPref extends ObservableProperty<Object> {
		private final String key;

		public BooleanPref(String name, boolean defaultValue) {
			super(GameSettings.this.prefs.getBoolean(name, defaultValue));
			this.key = name;
		}

		@Override
		public final void afterChange(KProperty property, Object oldValue, Object newValue) {
			GameSettings.this.prefs.putBoolean(this.key, ((Boolean)newValue).booleanValue()).flush();
		}
	}

	public final class FloatPref extends ObservableProperty<Object> {
		private final String key;

		public FloatPref(String name, float defaultValue) {
			super(GameSettings.this.prefs.getFloat(name, defaultValue));
			this.key = name;
		}

		@Override
		public final void afterChange(KProperty property, Object oldValue, Object newValue) {
			GameSettings.this.prefs.putFloat(this.key, ((Number)newValue).floatValue()).flush();
		}
	}

	public final class IntPref extends ObservableProperty<Object> {
		private final String key;


		public IntPref(String name, int defaultValue) {
			super(GameSettings.this.prefs.getInteger(name, defaultValue));
			this.key = name;
		}

		@Override
		public final void afterChange(KProperty property, Object oldValue, Object newValue) {
			GameSettings.this.prefs.putInteger(this.key, ((Number)newValue).intValue()).flush();
		}
	}

	public final class LongPref extends ObservableProperty<Object> {
		private final String key;

		public LongPref(String name, long defaultValue) {
			super(GameSettings.this.prefs.getLong(name, 0L));
			this.key = name;
		}

		@Override
		public final void afterChange(KProperty property, Object oldValue, Object newValue) {
			GameSettings.this.prefs.putLong(this.key, ((Number)newValue).longValue()).flush();
		}
	}

	public final class StringPref extends ObservableProperty<Object> {
		private final String key;

		public StringPref(String name, String defaultValue) {
			super(GameSettings.this.prefs.getString(name, defaultValue));
			this.key = name;
		}

		@Override
		public final void afterChange(KProperty property, Object oldValue, Object newValue) {
			GameSettings.this.prefs.putString(this.key, (String)newValue).flush();
		}
	}

	static {
		properties = new KProperty[]{
			Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(GameSettings.class), "theme", "getTheme()Ljava/lang/String;")),
			Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(GameSettings.class), "sound", "getSound()Z")),
			Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(GameSettings.class), "vibrate", "getVibrate()Z")),
			Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(GameSettings.class), "fullscreen", "getFullscreen()Z")),
			Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(GameSettings.class), "launch", "getLaunch()J")),
			Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(GameSettings.class), "animation", "getAnimation()I")),
			Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(GameSettings.class), "rated", "getRated()Z")),
			Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(GameSettings.class), "goodscores", "getGoodscores()J")),
			Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(GameSettings.class), "gameservices", "getGameservices()Z")),
			Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(GameSettings.class), "rotation", "getRotation()I")),
			Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(GameSettings.class), "speed", "getSpeed()F")),
			Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(GameSettings.class), "undoTime", "getUndoTime()F"))};
	}
}
