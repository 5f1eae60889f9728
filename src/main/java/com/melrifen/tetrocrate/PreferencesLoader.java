/*
 * Moves settings and scores from two older preference stores into the current settings object,
 * then empties both stores.
 */
package com.melrifen.tetrocrate;

import com.melrifen.tetrocrate.app.MainGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class PreferencesLoader {

	public static final PreferencesLoader INSTANCE = new PreferencesLoader();

	private PreferencesLoader() { }

	// Copies the values of the older preference files into the current settings, then empties those files.
	public static void loadPreferences()
	{
		// The older settings file is named after the platform's package name followed by
		// "_preferences".
		Preferences preferences = Gdx.app.getPreferences(MainGame.AppAccessors.getPlatform().getPackageName()+"_preferences");
		Preferences stats = Gdx.app.getPreferences("GameStats");

		MainGame.AppAccessors.getPref().setSound(preferences.getBoolean("Sound", true));
		MainGame.AppAccessors.getPref().setVibrate(preferences.getBoolean("Vibration", true));
		MainGame.AppAccessors.getPref().setFullscreen(preferences.getBoolean("FullScreen", true));
		MainGame.AppAccessors.getPref().setGameservices(preferences.getBoolean("GoogleConnectOnStart", false));
		// The older int scores widen to long, and setBest stores them under keys such as
		// "bestrevolver" and "bestchallenge".
		MainGame.AppAccessors.getPref().setBest("revolver", stats.getInteger("Revolverbest", 0));
		MainGame.AppAccessors.getPref().setBest("challenge", stats.getInteger("best", 0));
		MainGame.AppAccessors.getPref().setLaunch(stats.getInteger("launchCount", 0));

		// Once the stores are cleared, a second call would read only the fallback defaults and
		// write them over the current settings.
		preferences.clear();
		preferences.flush();
		stats.clear();
		stats.flush();
	}
}
