/*
 * Starts a view intent for a URL, so whichever installed app handles that link opens it.
 */
package com.gartenix.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtil {
    /**
     * Opens the URL in an outside app.
     */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
