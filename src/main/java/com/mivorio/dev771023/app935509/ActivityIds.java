package com.mivorio.dev771023.app935509;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;

public final class ActivityIds {
    /**
     * The screen's index in activity_000_classes, or -1 when it is not listed.
     */
    static int resolveGroup(Context context) {
        String[] classNames = context.getResources().getStringArray(R.array.activity_000_classes);
        return Arrays.asList(classNames).indexOf(context.getClass().getName());
    }

    /**
     * The theme the manifest gives the screen.
     */
    static int getThemeResId(Context context) {
        try {
            return context.getPackageManager().getActivityInfo(new ComponentName(context, context.getClass()), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
