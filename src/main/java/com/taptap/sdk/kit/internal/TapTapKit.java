package com.taptap.sdk.kit.internal;

import android.content.Context;

/** Holds the application context that the SDK was started with. */
public final class TapTapKit {
    /** The application context; read as TapTapKit.context or TapTapKit.getContext(). */
    public static Context context;

    private TapTapKit() {
    }

    public static Context getContext() {
        return context;
    }

    public static void init(Context context) {
        TapTapKit.context = context.getApplicationContext();
    }
}
