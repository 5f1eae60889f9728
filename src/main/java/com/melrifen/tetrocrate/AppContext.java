package com.melrifen.tetrocrate;

import android.content.Context;

public final class AppContext {
    /**
     * The context is checked but not kept.
     */
    public AppContext(Context context) {
        super();
        b.c.b.g.b(context, "context");
    }
}
