package com.melrifen.tetrocrate.about;

import com.badlogic.gdx.Gdx;

/**
 * Opens web, mail and store addresses through the platform.
 */
public final class ToastKt {

    /** Opens the given URI through the platform. */
    public static final void openUri(String url) {
        Gdx.net.openURI(url);
    }
}
