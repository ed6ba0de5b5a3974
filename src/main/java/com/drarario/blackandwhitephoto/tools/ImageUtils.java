package com.drarario.blackandwhitephoto.tools;

import android.content.Context;

public class ImageUtils {

    /** Converts dp to pixels by the display's density. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
