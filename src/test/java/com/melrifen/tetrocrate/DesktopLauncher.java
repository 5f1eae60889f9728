package com.melrifen.tetrocrate;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop host for the game: does the part that AndroidLauncher does on a device.
 */
public class DesktopLauncher {
    public static Lwjgl3ApplicationConfiguration config() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Block Puzzle");
        config.setWindowedMode(480, 800);
        return config;
    }

    public static void main(String[] args) {
        new Lwjgl3Application(new Launcher(), config());
    }
}
