/*
 * Robolectric tests for the two web-view screens, Custompage883454 and Custompage883455. They
 * check which page each opens, how its WebViewClient sends links to the WebView, other apps or
 * other screens, and the toast shown when no app takes a link. They also cover refresh, error
 * retry, back through history, downloads and geolocation. Helpers build each screen with an
 * optional NAVIGATION_PAGE extra and reach the WebView, its client and the main looper through
 * shadows.
 */
package com.mivorio.dev771023.app935509;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CustomPageTest {
    /**
     * Must match IntentHelper.NAVIGATION_PAGE, the extra the screens read for the page to load.
     */
    private static final String PAGE = "com.mivorio.dev771023.app935509.NAVIGATION_PAGE";
    private static final String ASSETS = "file:///android_asset/";
    private static final String INDEX = ASSETS + "Custompage883454/index.html";
    private static final String DETAILS = ASSETS + "Custompage883454/details.html";
    /**
     * One link per scheme the pages hand to other apps; the first is a tel link with a dash and a
     * space, so the tests can check that the separators are stripped.
     */
    private static final String[] APP_LINKS = {"tel:555-123 4567", "mailto:me@a.org", "geo:0,0",
            "market://details?id=app", "vnd.youtube:abc", "music:track:1"};

    /**
     * setup runs create, start and resume before the test sees the screen; a null page leaves the
     * extra's value null.
     */
    private static <T extends Activity> ActivityController<T> build(Class<T> type, String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(PAGE, page);
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static <T extends Activity> T open(Class<T> type) {
        return build(type, null).get();
    }

    private static WebView web(Activity activity) {
        return activity.findViewById(R.id.webView1);
    }

    private static WebViewClient client(Activity activity) {
        return shadowOf(web(activity)).getWebViewClient();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With checkActivities on, startActivity fails for any intent no registered activity resolves,
     * as on a device with no matching app.
     */
    private static void noAppsInstalled() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /**
     * A main-frame GET request for the client overloads that take a WebResourceRequest.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void opensItsPageTheNavigationPageOrTheSavedState() {
        List<Class<? extends Activity>> pages = Arrays.asList(Custompage883454.class, Custompage883455.class);
        int[] contents = {R.string.Custompage883454_webview_content, R.string.Custompage883455_webview_content};
        for (int i = 0; i < pages.size(); i++) {
            Activity plain = open(pages.get(i));
            // Without a navigation page, each screen loads the URL kept in its webview_content
            // string.
            assertEquals(plain.getString(contents[i]), shadowOf(web(plain)).getLastLoadedUrl());
            // With one, the path is resolved under the screen's own asset folder, which carries
            // its simple class name.
            Activity navigated = build(pages.get(i), "/details.html").get();
            assertEquals(ASSETS + pages.get(i).getSimpleName() + "/details.html",
                    shadowOf(web(navigated)).getLastLoadedUrl());
        }

        // The history pushed before recreation must be restored: details stays current and index
        // is still reachable behind it.
        ActivityController<Custompage883454> controller = build(Custompage883454.class, null);
        shadowOf(web(controller.get())).pushEntryToHistory(INDEX);
        shadowOf(web(controller.get())).pushEntryToHistory(DETAILS);
        controller.recreate();
        assertEquals(DETAILS, web(controller.get()).getUrl());
        assertTrue(web(controller.get()).canGoBack());
    }

    @Test
    public void linksLoadInPlaceOrGoToTheAppForThem() {
        Custompage883454 page = open(Custompage883454.class);
        WebView web = web(page);
        WebViewClient client = client(page);
        // http, https and file URLs return false, so the WebView loads them itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://a.org/"));
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://a.org/")));
        assertFalse(client.shouldOverrideUrlLoading(web, DETAILS));
        // An empty URL is consumed, and none of these cases starts an activity.
        assertTrue(client.shouldOverrideUrlLoading(web, ""));
        assertNull(shadowOf(page).getNextStartedActivity());

        // Each app link is consumed and sent on as an intent: tel becomes ACTION_DIAL and every
        // other scheme ACTION_VIEW.
        for (int i = 0; i < APP_LINKS.length; i++) {
            assertTrue(client.shouldOverrideUrlLoading(web, APP_LINKS[i]));
            Intent app = shadowOf(page).getNextStartedActivity();
            assertEquals(i == 0 ? Intent.ACTION_DIAL : Intent.ACTION_VIEW, app.getAction());
            // The tel link loses its separators, so tel:555-123 4567 gives tel:5551234567; the
            // rest keep the URL unchanged.
            assertEquals(i == 0 ? "tel:5551234567" : APP_LINKS[i], app.getDataString());
        }

        // A mivorio link starts the screen named by its host and passes its path as the navigation
        // page.
        assertTrue(client.shouldOverrideUrlLoading(web, request("mivorio://Custompage883455/index.html")));
        Intent screen = shadowOf(page).getNextStartedActivity();
        assertEquals(Custompage883455.class.getName(), screen.getComponent().getClassName());
        assertEquals("/index.html", screen.getStringExtra(PAGE));

        // A host with no matching screen starts nothing and shows a toast naming the link.
        assertTrue(client.shouldOverrideUrlLoading(web, "mivorio://Nope"));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("Failed to open mivorio://Nope", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksNoAppTakesShowWhy() {
        Custompage883454 page = open(Custompage883454.class);
        // With no apps installed, every link fails to start and the toast depends on the scheme.
        // tel, mailto, geo and market each have their own message; vnd.youtube and music share the
        // URL one.
        noAppsInstalled();
        int[] toasts = {R.string.dialer_not_available, R.string.no_email_clients_configured,
                R.string.no_app_found_to_open_map_location, R.string.no_app_found_to_open_market_link,
                R.string.no_app_found_to_open_url, R.string.no_app_found_to_open_url};
        for (int i = 0; i < APP_LINKS.length; i++) {
            // Resetting keeps a toast left by the previous link from satisfying this assertion.
            ShadowToast.reset();
            assertTrue(client(page).shouldOverrideUrlLoading(web(page), APP_LINKS[i]));
            assertEquals(page.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void refreshShowsLoadingAndReloadsTheCurrentPage() {
        Custompage883454 page = open(Custompage883454.class);
        WebView web = web(page);
        WebViewClient client = client(page);
        // Runs pending main-looper tasks before the options menu is read.
        idle();
        MenuItem refresh = shadowOf(page).getOptionsMenu().findItem(R.id.refresh);
        page.onOptionsItemSelected(refresh);
        // Selecting refresh reloads the WebView exactly once.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // While a page loads, the refresh item's action view is expanded, and onPageFinished
        // collapses it.
        client.onPageStarted(web, INDEX, null);
        assertTrue(refresh.isActionViewExpanded());
        client.onPageFinished(web, INDEX);
        assertFalse(refresh.isActionViewExpanded());

        // After an error on details, the WebView moves to about:blank; refresh must then load the
        // failed page and not reload the blank one.
        client.onPageStarted(web, DETAILS, null);
        client.onReceivedError(web, -2, "", DETAILS);
        client.onPageStarted(web, "about:blank", null);
        assertTrue(page.onOptionsItemSelected(refresh));
        assertEquals(DETAILS, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void errorOnTheCurrentPageOffersRetry() {
        ActivityController<Custompage883454> controller = build(Custompage883454.class, null);
        WebView web = web(controller.get());
        WebViewClient client = client(controller.get());
        client.onPageStarted(web, DETAILS, null);
        // An error for a URL other than the page being loaded changes nothing: the last load is
        // still the index page from create, and no dialog appears.
        client.onReceivedError(web, -2, "", "http://a.org/image.png");
        assertEquals(INDEX, shadowOf(web).getLastLoadedUrl());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // An error on the current page loads about:blank and shows a dialog offering a retry.
        client.onReceivedError(web, request(DETAILS), new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return ""; }
        });
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet connection", shadowOf(dialog).getTitle());
        // The positive button loads the failed page again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(DETAILS, shadowOf(web).getLastLoadedUrl());

        client.onReceivedError(web, -2, "", DETAILS);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only closes the dialog and leaves about:blank in place.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());

        // While paused, an error still blanks the page, but no new dialog is shown; the latest one
        // is still the one dismissed before.
        controller.pause();
        web.loadUrl(DETAILS);
        client.onReceivedError(web, -2, "", DETAILS);
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backWalksThePageHistoryBeforeLeaving() {
        Custompage883454 page = open(Custompage883454.class);
        shadowOf(web(page)).pushEntryToHistory(INDEX);
        shadowOf(web(page)).pushEntryToHistory(DETAILS);
        // The first back press goes from details to index; the second, with no history left,
        // finishes the screen.
        for (int press = 0; press < 2; press++) {
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(INDEX, web(page).getUrl());
            assertEquals(press == 1, page.isFinishing());
        }
    }

    @Test
    public void downloadGoesToTheAppForItsTypeElseOpensTheUrl() {
        Custompage883454 page = open(Custompage883454.class);
        DownloadListener listener = shadowOf(web(page)).getDownloadListener();
        String url = "http://a.org/guide.pdf";
        // When an app handles the MIME type, the download is viewed with both the URL and the
        // type.
        listener.onDownloadStart(url, "", "", "application/pdf", 1);
        Intent typed = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, typed.getAction());
        assertEquals(url, typed.getDataString());
        assertEquals("application/pdf", typed.getType());

        // With only a browser registered for http, the typed intent resolves to nothing and the
        // page falls back to opening the URL without a type.
        noAppsInstalled();
        ComponentName browser = new ComponentName("browser", "browser.Main");
        IntentFilter webLinks = new IntentFilter(Intent.ACTION_VIEW);
        webLinks.addCategory(Intent.CATEGORY_DEFAULT);
        webLinks.addDataScheme("http");
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(browser, webLinks);
        listener.onDownloadStart(url, "", "", "application/pdf", 1);
        Intent plain = shadowOf(page).getNextStartedActivity();
        assertEquals(url, plain.getDataString());
        assertNull(plain.getType());
    }

    @Test
    public void geolocationIsRefusedWhileOff() {
        Custompage883454 page = open(Custompage883454.class);
        StringBuilder answers = new StringBuilder();
        // Geolocation prompts are answered at once with allow false, and no location permission is
        // requested.
        shadowOf(web(page)).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://a.org",
                (origin, allow, retain) -> answers.append(allow));
        assertEquals("false", answers.toString());
        assertNull(shadowOf(page).getLastRequestedPermission());

        // A later grant result does not call the callback again.
        page.onRequestPermissionsResult(1, new String[] {"android.permission.ACCESS_FINE_LOCATION"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("false", answers.toString());
    }

    @Test
    public void contactPageDispatchesLinksTheSameWay() {
        Custompage883455 page = open(Custompage883455.class);
        WebView web = web(page);
        WebViewClient client = client(page);
        // The second screen strips tel separators the same way, so 555-1234 gives 5551234.
        assertTrue(client.shouldOverrideUrlLoading(web, request("tel:555-1234")));
        assertEquals("tel:5551234", shadowOf(page).getNextStartedActivity().getDataString());
        // Its mivorio links open the first screen at the given path.
        assertTrue(client.shouldOverrideUrlLoading(web, "mivorio://Custompage883454/details.html"));
        Intent screen = shadowOf(page).getNextStartedActivity();
        assertEquals(new ComponentName(page, Custompage883454.class), screen.getComponent());
        assertEquals("/details.html", screen.getStringExtra(PAGE));

        noAppsInstalled();
        // Schemes without a message of their own fall back to the general URL toast.
        assertTrue(client.shouldOverrideUrlLoading(web, "music:track:1"));
        assertEquals(page.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());
    }
}
