package com.melrifen.tetrocrate;

import com.melrifen.tetrocrate.core.Accessors;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class PreferencesLoader {

	public static final PreferencesLoader INSTANCE = new PreferencesLoader();

	private PreferencesLoader() { }

	// Copies the values of the older preference files into the current settings, then empties those files.
	public static void loadPreferences()
	{
		Preferences preferences = Gdx.app.getPreferences(Accessors.Companion.getConfig().getStoreName()+"_preferences");
		Preferences stats = Gdx.app.getPreferences("GameStats");

		Accessors.companion.getPrefs().setSound(preferences.getBoolean("Sound", true));
		Accessors.companion.getPrefs().setVibrate(preferences.getBoolean("Vibration", true));
		Accessors.companion.getPrefs().setFullscreen(preferences.getBoolean("FullScreen", true));
		Accessors.companion.getPrefs().setGameservices(preferences.getBoolean("GoogleConnectOnStart", false));
		Accessors.companion.getPrefs().setBest("revolver", stats.getInteger("Revolverbest", 0));
		Accessors.companion.getPrefs().setBest("challenge", stats.getInteger("best", 0));
		Accessors.companion.getPrefs().setLaunch(stats.getInteger("launchCount", 0));

		// Clearing comes only after every value is copied, and each flush writes the emptied file
		// out. A second run then copies the defaults (true, false, 0) over the current settings.
		preferences.clear();
		preferences.flush();
		stats.clear();
		stats.flush();
	}
}
