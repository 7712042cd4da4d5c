/*
 * Gives every screen a fixed create sequence. It calls the superclass, applies the overrides style
 * to the theme on detail screens, lets the subclass set its content, then sets the action bar's Up
 * button from isParentReachable. Subclasses supply the content, the parent list and the flags
 * through the abstract methods.
 */
package com.mivorio.dev771023.app935509;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.Arrays;

/**
 * Base of every screen: sets the content, the detail theme overrides and the Up button.
 */
public abstract class MivorioActivity extends FragmentActivity {

    /**
     * Holds no state of its own, so one instance may be shared by every screen.
     */
    public static class ParentChecker {
        public boolean isReachable(Activity activity, String style) {
            // The cast needs a MivorioActivity; any other activity throws ClassCastException.
            String[] parents = ((MivorioActivity) activity).getParentClassNamesArray();
            // Reachable here means the activity's own class name appears in its own parent list.
            return Arrays.asList(parents).contains(activity.getClass().getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style goes onto the theme before setContentView so the views inflated there pick up
        // the overrides.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        setContentView();
        // getActionBar is reached only when the toolbar is enabled, since a theme without an
        // action bar gives null there.
        if (isToolbarEnabled()) {
            getActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isParentReachable();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected int getDetailOverridesResId() {
        // The default overrides style; a subclass returns another resource to change what detail
        // screens apply.
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void setToolbarTitle(int titleResId) {
        getActionBar().setTitle(titleResId);
    }

    /**
     * Empty by default, so a screen without an override ignores the call.
     */
    public void onDelayedAdLoad() {
    }
}
