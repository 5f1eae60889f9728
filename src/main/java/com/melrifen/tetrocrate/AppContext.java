/*
 * Rejects a null Android context at construction and keeps no state.
 */
package com.melrifen.tetrocrate;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class AppContext {
    public AppContext(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
