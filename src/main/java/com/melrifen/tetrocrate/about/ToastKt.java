package com.melrifen.tetrocrate.about;

import com.badlogic.gdx.Gdx;

/**
 * showToast opens the given address and displays no toast.
 */
public final class ToastKt {

    /** Opens the given URI through the platform. */
    public static final void showToast(String url) {
        Gdx.net.openURI(url);
    }
}
