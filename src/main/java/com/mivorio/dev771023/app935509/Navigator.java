/*
 * Starts the given intent from the activity with no added flags or checks.
 */
package com.mivorio.dev771023.app935509;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {
    static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
