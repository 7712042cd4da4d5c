/*
 * Shows one page in a WebView and decides, for each navigation, whether the WebView loads it or
 * another app opens it. onCreate sets up the view and picks the first page: an asset named by the
 * NAVIGATION_PAGE intent extra, then the saved WebView state, then a string resource.
 * ContentWebViewClient sends every link through handleUrl, tracks the current and last URLs,
 * drives the refresh indicator through the shared loading flag, and replaces a failed main page
 * with about:blank plus a retry dialog. ContentChromeClient answers geolocation prompts; when a
 * runtime permission is needed it parks the WebView callback in geoCallback and geoOrigin until
 * onRequestPermissionsResult answers it under request code 1.
 */
package com.mivorio.dev771023.app935509;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Custompage883454 extends MivorioActivity {
    /**
     * Requested together under request code 1; onRequestPermissionsResult grants the page location
     * only if every entry here comes back granted.
     */
    private static String[] locationPermissions = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Shared by all instances; isParentReachable asks it whether the "material" parent can be
     * reached from this activity.
     */
    private static MivorioActivity.ParentChecker checker = new MivorioActivity.ParentChecker();
    WebView webView;
    /**
     * Null until onCreateOptionsMenu runs, so every use checks for null first.
     */
    MenuItem refreshItem;
    /**
     * -1 means not yet resolved; onCreate fills it once from ActivityIds.
     */
    int themeResId = -1;
    /**
     * URL of the last page that started loading, excluding about:blank; refresh, the retry button
     * and the error-dialog match all use it.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; the no-connection dialog is shown only while this is set.
     */
    private boolean resumed;
    private int pendingValue = -1;
    /**
     * Chooses between the two halves of handleUrl. True as declared, so other links go through the
     * internal-or-external branch.
     */
    private boolean useCustomSchemes = true;
    /**
     * Set by onPageStarted and cleared by onPageFinished; onCreateOptionsMenu reads it to show the
     * indicator for a load that began before the menu existed.
     */
    private boolean loading = false;
    /**
     * False as declared, so setGeolocationEnabled is never called in onCreate and every page
     * prompt is answered with a denial.
     */
    private boolean geolocationEnabled = false;
    /**
     * One switch for pinch zoom, overview mode and wide viewport together.
     */
    private boolean zoomEnabled = true;
    /**
     * Pending geolocation answer, set only while a runtime permission request or its rationale
     * dialog is outstanding and cleared once onRequestPermissionsResult has answered it.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    // Calls a public no-argument WebView method by name, if it exists.
    private void invokeWebViewMethod(String methodName) {
        // With no WebView this does nothing, and every reflection failure is swallowed, so
        // lifecycle calls never throw from here.
        if (webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException e) {
                //ignore
            } catch (IllegalAccessException e) {
                //ignore
            } catch (InvocationTargetException e) {
                //ignore
            }
        }
    }

    /**
     * The expanded refresh action view acts as the loading indicator; onPageFinished collapses it
     * again. Before the menu exists this is a no-op.
     */
    protected final void showRefreshing() {
        if (this.refreshItem != null) {
            MenuItemCompat.expandActionView(this.refreshItem);
        }
    }

    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Custompage883454_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Reachability is decided entirely by the shared checker for the "material" key.
     */
    protected boolean isParentReachable() {
        return checker.isReachable(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.themeResId == -1) {
            // Resolve the theme only on first use so a value already set on the instance is kept.
            themeResId = ActivityIds.getThemeResId(this);
        }
        this.setToolbarTitle(R.string.Custompage883454_activity_title);
        // CookieSyncManager must be created before getInstance is called in onResume, onPause and
        // onPageFinished.
        CookieSyncManager.createInstance(this);
        this.webView = (WebView) this.findViewById(R.id.webView1);
        this.webView.setWebChromeClient(new ContentChromeClient());
        // Geolocation is switched on in the settings only when the flag allows it, and the chrome
        // client checks the same flag again when a page asks.
        if (geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }
        this.webView.setWebViewClient(new ContentWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // Web SQL databases go under the app's own data directory, built from the package name.
        this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        // From Lollipop on, http content is allowed inside https pages in compatibility mode, and
        // third-party cookies are accepted for this WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }

        // The plugin setting is applied only above API level 7.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Built-in zoom follows zoomEnabled while the on-screen zoom buttons stay hidden, so
        // zooming works by pinch only.
        this.webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(zoomEnabled);
        this.webView.setDownloadListener(new DownloadListener() {
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads go to whichever app handles the URL and MIME type; if none does,
                // IntentHelper.openUrl gets the plain URL instead.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    IntentHelper.openUrl(webView.getContext(), url);
                }
            }
        });
        // Starts as empty and becomes null when the intent lacks the extra; the check below treats
        // both the same way.
        String navigationPage = "";
        Intent i = this.getIntent();
        if (i != null) {
            navigationPage = i.getStringExtra("com.mivorio.dev771023.app935509.NAVIGATION_PAGE");
        }

        if (navigationPage != null && !navigationPage.equals("")) {
            String navUrl = "file:///android_asset/Custompage883454" + navigationPage;
            this.webView.loadUrl(navUrl);
        } else if (savedInstanceState != null) {
            // Restores the history and page written by onSaveInstanceState, so a recreated
            // activity does not reload from scratch.
            this.webView.restoreState(savedInstanceState);
        } else {
            // With neither an extra nor saved state, the start URL comes from a string resource.
            this.webView.loadUrl(this.getString(R.string.Custompage883454_webview_content));
        }

        this.findViewById(R.id.contentAdLayout);
        // The ad refresh runs on every creation; onDelayedAdLoad repeats the same step later.
        AdManager.refresh();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        this.refreshItem = menu.findItem(R.id.refresh);
        // A page that started loading before the menu was inflated could not expand the indicator
        // then, so it is expanded here.
        if (this.loading) {
            this.showRefreshing();
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Repeats the ad refresh from onCreate once the base class signals a delayed ad load.
     */
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        this.findViewById(R.id.contentAdLayout);
        AdManager.refresh();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and leaves the activity only when there is nothing to
        // go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the refresh item is handled here; every other item goes to the base class.
        if (id != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        } else {
            if (this.webView != null) {
                // After a load error the WebView shows about:blank, so reload would only reload
                // the blank page; loading currentUrl returns to the last real page, and reload is
                // the fallback only before any page has started.
                if (this.currentUrl != null) {
                    this.webView.loadUrl(this.currentUrl);
                } else {
                    this.webView.reload();
                }
            }

            return true;
        }
    }

    protected void onPause() {
        super.onPause();
        // Pauses the WebView and stops cookie syncing while in the background; resumed=false keeps
        // error dialogs from being shown on a window that is leaving the foreground.
        this.invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a pending geolocation prompt is answered here; anything else
        // goes to the base class.
        if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        boolean granted = false;
        // Granted only if the result array is non-empty and every entry is granted: {GRANTED,
        // DENIED} gives false, and an empty array, as after an interrupted request, also gives
        // false.
        if (grantResults.length > 0) {
            granted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        // Answers the WebView without remembering the choice, then clears the pending pair so a
        // later result cannot answer the same prompt twice.
        geoCallback.invoke(geoOrigin, granted, false);
        geoCallback = null;
        geoOrigin = null;
    }

    protected void onResume() {
        super.onResume();
        // Mirrors onPause: resumes the WebView, restarts cookie syncing and marks the activity as
        // showing.
        this.invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView history into the bundle so onCreate can restore it when no navigation
        // extra is given.
        this.webView.saveState(outState);
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void setContentView() {
        this.setContentView(R.layout.webview_main);
    }

    /**
     * Handles the WebView's storage-quota and geolocation requests.
     */
    private final class ContentChromeClient extends WebChromeClient {
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Each overflow doubles the page's estimate, so an estimate of 5 MB is granted 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2L);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // With the flag off the page is refused outright; with it on, both location
            // permissions must already be granted to answer at once.
            if (geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Custompage883454.this,
                        android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(Custompage883454.this,
                                android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    // The callback is kept before any request or dialog, because the answer
                    // arrives later in onRequestPermissionsResult or the dialog handlers.
                    geoCallback = callback;
                    geoOrigin = origin;
                    // When the system advises a rationale for either permission, the user first
                    // sees an explanation dialog; otherwise the permissions are requested
                    // directly.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage883454.this,
                            android.Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Custompage883454.this,
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        DialogInterface.OnClickListener handler = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                switch (id) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // OK starts the real request under code 1, which
                                        // onRequestPermissionsResult matches.
                                        ActivityCompat.requestPermissions(Custompage883454.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Cancel denies the page directly, without any system
                                        // permission request.
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelHandler = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog without a button also denies the page.
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };
                        String text = Custompage883454.this.getString(R.string.location_permission_request);
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Custompage883454.this);
                        dialogBuilder.setMessage(text)
                                .setPositiveButton(android.R.string.ok, handler)
                                .setNegativeButton(android.R.string.cancel, handler)
                                .setOnCancelListener(cancelHandler)
                                .create().show();

                    } else {
                        ActivityCompat.requestPermissions(Custompage883454.this, locationPermissions, 1);
                    }
                }
            } else {
                // Geolocation is disabled for this screen, so every origin is refused and the
                // choice is not remembered.
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Routes navigations, keeps the refresh indicator and currentUrl up to date, and handles load
     * errors.
     */
    private final class ContentWebViewClient extends WebViewClient {
        /**
         * Last URL this client handled or let load; the about:blank case in handleUrl uses it to
         * get back to where the user was going.
         */
        String lastUrl;

        private ContentWebViewClient() {
            this.lastUrl = "";
        }

        private void showNoConnectionDialog(final WebView view, String url) {
            // Only a failure of the current main page triggers the dialog; errors for other URLs,
            // such as embedded resources, are ignored.
            if (currentUrl != null && currentUrl.equals(url)) {
                // The error page is replaced by a blank page; onPageStarted skips about:blank, so
                // currentUrl still points at the failed page for Retry.
                view.loadUrl("about:blank");
                // The dialog is shown only while resumed and not finishing, because it needs a
                // live window.
                if (resumed && !Custompage883454.this.isFinishing()) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Custompage883454.this);
                    dialogBuilder.setTitle("No Internet connection");
                    dialogBuilder.setMessage("Please check your connection and try again.");
                    dialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialogBuilder.create().show();
                }

            }
        }

        /**
         * Records the URI as lastUrl before trying, so the about:blank case can dispatch it again.
         * A toastStringId of 0 fails silently; any exception from startActivity gives false.
         */
        private boolean launchActivityForUri(String action, Uri uri, int toastStringId) {
            this.lastUrl = uri.toString();

            try {
                Intent intent = new Intent(action, uri);
                Custompage883454.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                // Zero means the caller wants no message on failure.
                if (toastStringId != 0) {
                    Toast.makeText(Custompage883454.this.getApplicationContext(), toastStringId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * Same pattern as launchActivityForUri, but IntentHelper builds the intent from the URI
         * and scheme, and a failure always shows the generic no-app message.
         */
        private boolean launchIntentForUri(Uri uri, String scheme) {
            this.lastUrl = uri.toString();

            try {
                Intent intent = IntentHelper.buildIntent(uri, scheme);
                Custompage883454.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                // Any exception, not only a missing handler, ends up in this toast.
                Toast.makeText(Custompage883454.this.getApplicationContext(),
                        R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returning true cancels the WebView load and returning false lets the WebView load the
         * URL. Branch order matters: mivorio links and fixed schemes are dispatched before the
         * useCustomSchemes split.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            // Checks run in the fixed order below; the first match decides and returns.
            String scheme = uri.getScheme();
            String url = uri.toString();
            // A link that passes the first UriChecks test is opened by IntentHelper in any case; a
            // failure only shows a toast, and the WebView never loads it.
            if (UriChecks.isMivorioLink(uri)) {
                if (!IntentHelper.openMivorioLink(Custompage883454.this, uri)) {
                    Toast.makeText(Custompage883454.this.getApplicationContext(),
                            Custompage883454.this.getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                this.lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // Phone links become a dial intent so the number is shown in the dialer rather
                // than called.
                launchActivityForUri(Intent.ACTION_DIAL,
                        UriBuilder.applyCode(UriChecks.toDialUri(uri), 5432),
                        R.string.dialer_not_available);
                return true;
            } else if (!useCustomSchemes && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                // SMS links are handed off this way only in the branch without custom schemes;
                // otherwise they fall through to the later branches.
                launchIntentForUri(UriBuilder.applyCode(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                // Mail, map, store and video links below each go to an external app with their own
                // failure message, and the WebView load is always cancelled.
                launchActivityForUri(Intent.ACTION_VIEW,
                        UriBuilder.applyCode(uri, 5418),
                        R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchActivityForUri(Intent.ACTION_VIEW,
                        UriBuilder.applyCode(uri, 5418),
                        R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                launchActivityForUri(Intent.ACTION_VIEW,
                        UriBuilder.applyCode(uri, 5432),
                        R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchActivityForUri(Intent.ACTION_VIEW,
                        UriBuilder.applyCode(uri, 5383),
                        R.string.no_app_found_to_open_url);
                return true;
            } else if (!useCustomSchemes) {
                // This exact asset URL is always allowed to load.
                if ("file:///android_asset/webkit/".equals(url)) {
                    return false;
                } else if ("about:blank".equalsIgnoreCase(url)) {
                    // A jump to about:blank is undone: if the previous URL used one of the handled
                    // schemes it is dispatched again, otherwise it is reloaded in the WebView.
                    Uri lastUri = Uri.parse(this.lastUrl);
                    boolean isSchemeUri = false;
                    if (lastUri != null) {
                        String lastScheme = lastUri.getScheme();
                        if ("mivorio".equals(lastScheme) || "tel".equals(lastScheme) ||
                                "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) ||
                                "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme))
                            isSchemeUri = true;
                    }

                    if (isSchemeUri) {
                        this.handleUrl(view, lastUri);
                        return true;
                    } else {
                        view.loadUrl(this.lastUrl);
                        return true;
                    }
                } else {
                    // Every other URL loads normally and becomes the new lastUrl.
                    this.lastUrl = url;
                    return false;
                }
            } else {
                // Declared outside the try so the catch can tell whether the conversion to an
                // external URI got that far.
                String uriString = null;
                Uri externalUri = null;

                try {
                    // Internal URLs load in the WebView; anything else is converted and opened
                    // outside the app.
                    if (UriChecks.isInternalUrl(uri)) {
                        this.lastUrl = url;
                        return false;
                    }

                    externalUri = UriBuilder.toExternalUri(uri);
                    uriString = externalUri.toString();
                    try {
                        // A missing handler is caught here so lastUrl is still updated and the
                        // load is still cancelled.
                        IntentHelper.openUrl(view.getContext(), uriString);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Custompage883454.this.getApplicationContext(),
                                R.string.no_app_found_to_open_url,
                                Toast.LENGTH_SHORT).show();
                    }
                    this.lastUrl = uriString;
                    return true;
                } catch (Exception e) {
                    // An internal URL is shown trimmed for display.
                    if (UriChecks.isInternalUrl(uri)) {
                        Toast toast = Toast.makeText(Custompage883454.this.getApplicationContext(),
                                Custompage883454.this.getString(R.string.failed_to_open_url,
                                        UriChecks.trimForDisplay(UriChecks.toDisplayString(uri))),
                                Toast.LENGTH_SHORT);
                        toast.show();
                    } else if (externalUri != null) {
                        // When conversion succeeded, the external address is shown and remembered.
                        Toast toast = Toast.makeText(Custompage883454.this.getApplicationContext(),
                                Custompage883454.this.getString(R.string.failed_to_open_url, UriChecks.toDisplayString(externalUri)),
                                Toast.LENGTH_SHORT);
                        toast.show();
                        this.lastUrl = uriString;
                        return true;
                    } else {
                        // When conversion failed, the original URI is shown.
                        Toast toast = Toast.makeText(Custompage883454.this.getApplicationContext(),
                                Custompage883454.this.getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)),
                                Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }

                // Failure cases without their own return land here and still cancel the WebView
                // load.
                this.lastUrl = url;
                return true;
            }
        }

        /**
         * Intentionally empty; no per-resource work is done.
         */
        public final void onLoadResource(WebView view, String url) {
        }

        public final void onPageFinished(WebView view, String url) {
            // Ends the loading state and collapses the indicator if the menu exists.
            loading = false;
            if (refreshItem != null) {
                MenuItemCompat.collapseActionView(refreshItem);
            }

            // Cookies are flushed after each page so they survive a process restart.
            CookieSyncManager.getInstance().sync();
            // Clearing history on the blank error page means Back does not land on it, and
            // canGoBack reflects only real pages.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }

        }

        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is never stored as currentUrl, so refresh and retry always target a real
            // page.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

            // Marks loading before the indicator is expanded; if the menu is not inflated yet,
            // onCreateOptionsMenu shows it later.
            loading = true;
            showRefreshing();
        }

        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The older error callback only gets the failing URL string, which is passed on
            // unchanged.
            this.showNoConnectionDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The newer error callback also fires for sub-resources; the currentUrl match in
            // showNoConnectionDialog filters those out.
            this.showNoConnectionDialog(view, request.getUrl().toString());
        }

        /**
         * Pass-through: no requests are intercepted.
         */
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is cancelled and stored as lastUrl; any other URL is parsed and
            // routed through handleUrl.
            if (url != null && !url.equals("")) {
                Uri uri = Uri.parse(url);
                return this.handleUrl(view, uri);
            } else {
                this.lastUrl = url;
                return true;
            }
        }

        /**
         * The request-based overload takes the URI directly and skips the empty check, since the
         * request already carries a parsed URI.
         */
        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }
    }
}
