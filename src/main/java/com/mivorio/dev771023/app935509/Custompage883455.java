/*
 * Hosts a WebView page and decides, for each URL it navigates to, whether the view loads it or an
 * outside app opens it. onCreate sets up the view and picks the first page: an asset path from an
 * intent extra, then saved state, then a URL from a string resource. PageClient routes special app
 * links and the tel, mailto, geo, market and vnd.youtube schemes to intents, and sms/smsto too
 * when internal handling is off. It shows a retry dialog when the current page fails to load.
 * ChromeClient enlarges the database quota and holds a geolocation prompt in pendingGeoCallback
 * and pendingGeoOrigin until onRequestPermissionsResult answers it. The shared fields currentUrl,
 * loading and resumed link page events to the refresh item, the retry dialog and the lifecycle.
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
import android.view.MenuInflater;
import android.view.MenuItem;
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

public class Custompage883455 extends MivorioActivity {

	// Integer id for this activity
	int activityId = -1;

	// Custom fields based on settings
	private boolean loading = false;
	/**
	 * When false, ChromeClient denies every location prompt at once, and onCreate leaves
	 * geolocation off in the WebView settings.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives five zoom and viewport settings in onCreate: built-in zoom, zoom support, overview
	 * mode and wide viewport.
	 */
	private boolean zoomEnabled = true;

	// WebView management
	WebView webView;
	/**
	 * URL of the last page that started loading, skipping about:blank; the retry dialog and the
	 * refresh item both go back to it.
	 */
	private String currentUrl;
	/**
	 * Set in onResume and cleared in onPause; showRetryDialog shows nothing while it is false.
	 */
	private boolean resumed;
	/**
	 * When true, sms/smsto skip their own branch and, with every other unmatched URL, go through
	 * the isInternalUrl / toExternalUri branch of handleUrl.
	 */
	private boolean handleSchemesInternally = true;
	/**
	 * Stays null until onCreateOptionsMenu runs, so every use checks for null first.
	 */
	MenuItem refreshItem;

	private final class ChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated need, e.g. an estimate of 5 MB gives a 10 MB quota;
			// currentQuota and totalUsedQuota are not used.
			final long quota = estimatedSize * 2;
			quotaUpdater.updateQuota(quota);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (!geolocationEnabled) {
				callback.invoke(origin, false, false);
				return;
			}

			// Already have permission
			if (ContextCompat.checkSelfPermission(Custompage883455.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(Custompage883455.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				callback.invoke(origin, true, false);
				return;
			}

			// Save and ask for permission
			pendingGeoCallback = callback;
			// Only one prompt is held at a time; a later prompt replaces one that has not been
			// answered yet.
			pendingGeoOrigin = origin;

			// Request the permissions directly if no rationale needs to be shown
			if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage883455.this, android.Manifest.permission.ACCESS_FINE_LOCATION) &&
				!ActivityCompat.shouldShowRequestPermissionRationale(Custompage883455.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
				// Request code 1 is the code onRequestPermissionsResult checks to find this
				// request.
				ActivityCompat.requestPermissions(Custompage883455.this, Custompage883455.locationPermissions, 1);
				return;
			}

			// Explain why the permission is needed and request it again on Ok
			final String message = getString(R.string.location_permission_request);
			// Both dialog buttons share this listener and are told apart by the which argument.
			final DialogInterface.OnClickListener permissionDialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
					// Request the permissions
					ActivityCompat.requestPermissions(Custompage883455.this, locationPermissions, 1);
					break;

					case DialogInterface.BUTTON_NEGATIVE:
						pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
					break;
				}
				}
			};

			// Closing the dialog with back or a tap outside it denies location, the same as
			// Cancel.
			final DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(Custompage883455.this);
			builder.setMessage(message).setPositiveButton(android.R.string.ok, permissionDialogClickListener).setNegativeButton(android.R.string.cancel, permissionDialogClickListener).setOnCancelListener(onCancelListener).create().show();
		}

	}

	private final class PageClient extends WebViewClient {
		/**
		 * Last URL that was handled or handed to another app; when the page turns into
		 * about:blank, handleUrl retries or reloads it.
		 */
		String lastUrl = "";

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Handle non-empty URLs; treat empty ones as handled
			if (url != null && !url.equals(""))
				return handleUrl(view, Uri.parse(url));
			else {
				// Null or empty URLs are stored and consumed, so the WebView loads nothing for
				// them.
				lastUrl = url;
				return true;
			}
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// Newer overload; it routes the request URL through the same handleUrl logic without
			// the empty check.
			return handleUrl(view, request.getUrl());
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Both error overloads end in showRetryDialog. Comparing against currentUrl drops
			// errors for subresources, which the request-based overload also reports.
			showRetryDialog(view, failingUrl);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			showRetryDialog(view, request.getUrl().toString());
		}

		// Show an alert dialog offering to retry the last URL
		private void showRetryDialog(final WebView view, final String failingUrl) {
			// Only handle errors for the current page
			if (currentUrl == null || !currentUrl.equals(failingUrl))
				return;

			// Stop trying to load the failed page
			view.loadUrl("about:blank");

			// Show dialog
			if (!resumed || isFinishing())
				return;

			// Runs only while the activity is resumed and not finishing, since a dialog cannot be
			// shown otherwise.
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Custompage883455.this);
			alertBuilder.setTitle("No Internet connection");
			alertBuilder.setMessage("Please check your connection and try again.");
			// Retry reads currentUrl when clicked. onPageStarted never stores about:blank, so it
			// still holds the failed page.
			alertBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Retry loading the last page
					if (currentUrl != null)
						view.loadUrl(currentUrl);
				}
			});
			alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Just close the dialog
					dialog.dismiss();
				}
			});
			alertBuilder.create().show();
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			// Returns the default, so no request is intercepted.
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			// Nothing to do here
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Unmark that the page is loading
			loading = false;
			// Clear the load spinner
			if (refreshItem != null)
				MenuItemCompat.collapseActionView(refreshItem);
			// Save the cookies
			CookieSyncManager.getInstance().sync();
			// Clear the history at the end
			if (url.equals("about:blank")) {
				// After this, canGoBack is false, so onKeyDown hands the back key to the activity
				// instead of returning to earlier pages.
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Keep track of the last URL
			if (!url.equals("about:blank")) {
				// Skipping about:blank keeps retry and refresh aimed at the real page after an
				// error blanks the view.
				currentUrl = url;
			}
			// Mark that the page is loading
			loading = true;
			// Run the load spinner if it exists
			animateRefreshItem();
		}

		/**
		 * Stores lastUrl before trying. Any exception, such as no app for the action, gives a
		 * toast when errorResId is non-zero and returns false. The callers in handleUrl ignore the
		 * result and still return true.
		 */
		private boolean startIntentWithFallback(String action, Uri uri, int errorResId) {
			// Send action intent
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			}
			catch (Exception ex) {
				if (errorResId != 0) {
					Toast.makeText(getApplicationContext(), errorResId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}

		/**
		 * Like startIntentWithFallback, but the intent comes from IntentHelper.buildIntent with
		 * the given key, and failure always shows the no-app toast.
		 */
		private boolean openUriIntent(Uri uri, String key) {
			lastUrl = uri.toString();
			try {
				Intent intent = IntentHelper.buildIntent(uri, key);
				startActivity(intent);
				return true;
			}
			catch (Exception ex) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * Returns true when the URL is consumed here and the WebView must not load it, and false
		 * to let the WebView load it. Branches are tried in order, so a special app link wins over
		 * any scheme check.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();

			// Look for and handle special Mivorio URLs
			if (UriChecks.isMivorioLink(uri)) {
				// Try to handle the special Mivorio URL
				if (!IntentHelper.openMivorioLink(Custompage883455.this, uri)) {
					// The link still counts as handled when opening fails; the user sees the toast
					// and the WebView stays put.
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}
				// Save the link to prevent about:blank from trying again
				lastUrl = uri.toString();
				// Handled natively
				return true;
			}
			else if ("tel".equals(scheme)) {
				// Handle tel urls directly
				startIntentWithFallback(Intent.ACTION_DIAL, UriBuilder.applyCode(UriChecks.toDialUri(uri), 5432), R.string.dialer_not_available);
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call; toDialUri converts the tel URI first.
				return true;
			}
			else if (!handleSchemesInternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				// Reached only when internal handling is off; the scheme string itself is passed
				// as the key to buildIntent.
				openUriIntent(UriBuilder.applyCode(uri, 5432), scheme);
				return true;
			}
			else if ("mailto".equals(scheme)) {
				// Handle email urls directly
				startIntentWithFallback(Intent.ACTION_VIEW, UriBuilder.applyCode(uri, 5418), R.string.no_email_clients_configured);
				return true;
			}
			else if ("geo".equals(scheme)) {
				// Handle map urls directly
				startIntentWithFallback(Intent.ACTION_VIEW, UriBuilder.applyCode(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}
			else if ("market".equals(scheme)) {
				// Handle app store urls directly
				startIntentWithFallback(Intent.ACTION_VIEW, UriBuilder.applyCode(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}
			else if ("vnd.youtube".equals(scheme)) {
				// Handle youtube urls directly
				startIntentWithFallback(Intent.ACTION_VIEW, UriBuilder.applyCode(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}
			else if (handleSchemesInternally) {
				// Stays null if an exception comes before conversion finishes; the catch uses this
				// to choose which URI the toast shows.
				Uri fixedUri = null;
				try {
					// Let the WebView load URLs it supports
					if (UriChecks.isInternalUrl(uri)) {
						// Save the link
						lastUrl = url;
						// Return false to let the WebView load it
						return false;
					}

					// Open other schemes outside the WebView
					fixedUri = UriBuilder.toExternalUri(uri);
					url = fixedUri.toString();
					try {
						// ActivityNotFoundException is caught here so the link is still recorded
						// and consumed; other exceptions go to the outer catch.
						IntentHelper.openUrl(view.getContext(), url);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					// Save the link to prevent about:blank from trying again
					lastUrl = url;
					// Handled natively
					return true;
				}
				catch (Exception ex) {
					// URLs that isInternalUrl accepts get a shortened display string in the
					// failure toast; other URLs show the converted URI when there is one.
					if (UriChecks.isInternalUrl(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.trimForDisplay(UriChecks.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
						lastUrl = url;
						return true;
					}
					if (fixedUri != null) {
						// Alert the user that the URL couldn't be opened
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(fixedUri)), Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
					}

					// Save the link
					lastUrl = url;
					return true;
				}
			}

			// Let the WebView load the webkit asset URL
			if ("file:///android_asset/webkit/".equals(url)) {
				// Only this exact string matches; any deeper asset path goes on to the final
				// fall-through, which also returns false.
				return false;
			}

			// Manage about:blank error
			if ("about:blank".equalsIgnoreCase(url)) {
				// Retry a special scheme link that led to about:blank
				Uri lastUri = Uri.parse(lastUrl);
				if (lastUri != null) {
					String lastScheme = lastUri.getScheme();
					// These schemes match the branches above plus "mivorio". Running handleUrl on
					// lastUri sends the link to its outside app again instead of leaving the blank
					// page showing.
					if ("mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
						handleUrl(view, lastUri);
						return true;
					}
				}

				// Otherwise reload the last URL
				view.loadUrl(lastUrl);
				return true;
			}

			// Allow the webview to handle web links
			lastUrl = url;
			return false;
		}
	}

	/**
	 * Holds both location permissions, fine then coarse; the prompt needs both granted.
	 */
	private static String locationPermissions[] = new String[] {
			android.Manifest.permission.ACCESS_FINE_LOCATION,
			android.Manifest.permission.ACCESS_COARSE_LOCATION };

	/**
	 * Set only while a location prompt waits for the system permission dialog, then cleared once
	 * it is answered.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Results for other request codes, or with no prompt waiting, go to the base class.
		if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
			// Detect if all permissions were granted
			boolean allGranted = true;
			// An empty result array, as when the request was interrupted, counts as denied.
			if (grantResults.length > 0) {
				for (int result : grantResults) {
					if (result != PackageManager.PERMISSION_GRANTED) {
						allGranted = false;
						break;
					}
				}
			}
			else {
				allGranted = false;
			}

			// Alert the pending callback of the permission request results
			pendingGeoCallback.invoke(pendingGeoOrigin, allGranted, false);

			// Forget the pending geo callback and origin
			pendingGeoCallback = null;
			// Clearing both fields means a later result with code 1 falls through to super instead
			// of answering a stale callback.
			pendingGeoOrigin = null;
		}
		else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	// Overridden lifecycle events
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// -1 means not yet resolved, so the group lookup runs only when no id was set.
		if (activityId == -1) {
			activityId = ActivityIds.resolveGroup(this);
		}

		setToolbarTitle(R.string.Custompage883455_activity_title);

		// Must run before the CookieSyncManager.getInstance calls in onPageFinished, onPause and
		// onResume, which need an existing instance.
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new PageClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// The database path is built from this app's package name under its data directory.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName()
				+ "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On API 21 and up, mixed content loads in compatibility mode and third-party cookies
			// are accepted for this view.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// Built-in pinch zoom follows zoomEnabled, and the next line hides the on-screen zoom
		// buttons.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Downloads open as a view intent with the server's MIME type; if no app takes that type,
		// IntentHelper.openUrl opens the URL instead.
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					IntentHelper.openUrl(webView.getContext(), url);
				}
			}
		});

		String targetPage = "";
		Intent intent = getIntent();
		if (intent != null) {
			// getStringExtra returns null when the extra is missing; the check below treats null
			// the same as empty.
			targetPage = intent.getStringExtra("com.mivorio.dev771023.app935509.NAVIGATION_PAGE");
		}

		if (targetPage != null && !targetPage.equals("")) {
			String fileUrl = "file:///android_asset/" + "Custompage883455"
					+ targetPage;
			webView.loadUrl(fileUrl);
		} else if (savedInstanceState != null) {
			// Saved state is used only when no page extra was given, so the extra wins after
			// recreation too.
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Custompage883455_webview_content));
		}

		// Set up the ad area
		findViewById(R.id.contentAdLayout);
		// The same ad refresh runs again in onDelayedAdLoad.
		AdManager.refresh();
	}

	protected final void animateRefreshItem() {
		if (refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		// The menu may be created after a page has started, so the spinner starts here if a load
		// is already underway.
		refreshItem = menu.findItem(R.id.refresh);
		if (loading) {
			animateRefreshItem();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first moves through WebView history; the activity gets the key only when there is
		// nowhere to go back.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null) {
				// Loading currentUrl instead of reload() brings back the failed page after an
				// error has replaced it with about:blank.
				if (currentUrl != null)
					webView.loadUrl(currentUrl);
				else
					webView.reload();
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Called by name through reflection; if the method cannot be found or called, nothing
		// happens.
		callWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		callWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		// The retry dialog can be shown again once this is set.
		resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The saved WebView state is restored in onCreate only when the intent has no page extra.
		super.onSaveInstanceState(outState);
		// Let the Webview save its state
		webView.saveState(outState);
	}

	/**
	 * Looks up a public no-argument WebView method by name; a lookup or call failure is silently
	 * ignored.
	 */
	private void callWebViewMethod(String name) {
		if (webView == null)
			return;
		try {
			WebView.class.getMethod(name).invoke(webView);
		} catch (NoSuchMethodException | IllegalAccessException
				| InvocationTargetException e) {
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage883455_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected boolean isParentReachable() {
		// Uses the shared static checker with the "material" key.
		return parentChecker.isReachable(this, "material");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private static ParentChecker parentChecker = new ParentChecker();

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	private int lastRequestCode = -1;

	/**
	 * Repeats the ad area refresh that onCreate does, after the base class has run its own delayed
	 * load.
	 */
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);
		AdManager.refresh();
	}

}
