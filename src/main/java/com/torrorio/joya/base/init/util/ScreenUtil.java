/*
 * Small screen helpers: dp to pixel conversion delegated to JoyaUtils, and the status bar height
 * read from the platform's resources.
 */
package com.torrorio.joya.base.init.util;

import android.content.Context;

import app.joya.ui.JoyaUtils;

/**
 * Screen size helpers.
 */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    /** Same as JoyaUtils.dpToPx: 4 dp at density 3 gives 12 px. */
    public static int dpToPx(Context context, int dp) {
        return JoyaUtils.dpToPx(context, dp);
    }

    /** Height of the system status bar in pixels, or 0 when the system defines none. */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier looks up the platform dimension by name and returns 0 when none exists,
        // hence the id > 0 check.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
