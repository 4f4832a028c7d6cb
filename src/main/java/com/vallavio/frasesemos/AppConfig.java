package com.vallavio.frasesemos;

import android.content.Context;

/**
 * The app's settings as its manifest gives them.
 */
public final class AppConfig {

    /**
     * @return The resource ID of the application's theme.
     */
    public static int getThemeId(Context context) {
        return context.getApplicationInfo().theme;
    }
}
