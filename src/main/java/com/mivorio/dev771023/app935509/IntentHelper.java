package com.mivorio.dev771023.app935509;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class IntentHelper {
    static final String NAVIGATION_PAGE = "com.mivorio.dev771023.app935509.NAVIGATION_PAGE";

    /**
     * Lets ActivityNotFoundException through; the callers catch it.
     */
    static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The intent for an sms or smsto URI.
     */
    static Intent buildIntent(Uri uri, String scheme) {
        return new Intent(Intent.ACTION_SENDTO, uri);
    }

    /**
     * Opens the screen a mivorio link names: the host is the screen's class name and the path is
     * the page it loads. False when the app has no such screen.
     */
    static boolean openMivorioLink(Activity activity, Uri uri) {
        if (uri.getHost() == null) {
            return false;
        }
        Intent intent = new Intent().setClassName(activity, activity.getPackageName() + "." + uri.getHost());
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        intent.putExtra(NAVIGATION_PAGE, uri.getPath());
        activity.startActivity(intent);
        return true;
    }

    /**
     * Wallpapers go through the ATTACH_DATA chooser.
     */
    static boolean isAttachDataSupported() {
        return true;
    }

    /**
     * No other handler takes over when no app takes ATTACH_DATA; the wallpaper is then set
     * straight from the asset.
     */
    static boolean handlesMissingActivity() {
        return false;
    }

    static void handleMissingActivity(Activity activity) {
    }
}
