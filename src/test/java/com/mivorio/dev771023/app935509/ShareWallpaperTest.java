/*
 * Tests sharing and wallpaper actions, both from a long press in the grid and from the viewer's
 * menus. Share starts a chooser around `ACTION_SEND`, whose stream is a `FileAssetProvider` URI
 * formed from the asset path. Queries and opens on that URI serve the asset's name, size, type and
 * bytes. Set-as-wallpaper copies the photo into a "Word Wallpapers" folder under Pictures,
 * registers it through the media store and offers `ACTION_ATTACH_DATA`. The media store here is
 * `LegacyMediaProvider`, which `grantStorage` installs. If no activity can take that intent, the
 * wallpaper is set directly. Storage access is requested with code 2, behind a rationale dialog
 * where due.
 */
package com.mivorio.dev771023.app935509;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareWallpaperTest {
    /**
     * The path is relative to the assets root and also forms the path part of the provider URI.
     */
    private static final String PHOTO = "Gallery195278/gallery_935509_771023_195278/blue.jpg";
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Try-with-resources closes the stream the caller handed in, even when reading fails.
     */
    private static byte[] read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return com.google.common.io.ByteStreams.toByteArray(stream);
        }
    }

    /** Taps the item of the given group in the context menu a long press on the photo at index opens. */
    private static void contextMenu(Gallery195278 gallery, int index, int group) {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // `performLongClick` returns true only when the long press was handled, which is what
        // opens the menu dialog.
        assertTrue(recycler.getChildAt(index).performLongClick());
        // Idling lets the dialog show, so it can be fetched as the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Group 1 maps to the first dialog item and any other group to the second; for example,
        // group 3 picks item 1.
        shadowOf(menu).clickOnItem(group == 1 ? 0 : 1);
    }

    /**
     * Unwraps a chooser: it checks the outer action, then returns the wrapped target intent after
     * checking its action.
     */
    private static Intent chosen(Intent chooser, String action) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, target.getAction());
        return target;
    }

    @Test
    public void galleryShareHandsTheProviderUriThatServesThePhoto() throws Exception {
        Gallery195278 gallery = Robolectric.buildActivity(Gallery195278.class).setup().get();
        contextMenu(gallery, 2, 3);
        Intent send = chosen(shadowOf(gallery).getNextStartedActivity(), Intent.ACTION_SEND);
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the provider authority followed by the asset path unchanged.
        assertEquals("content://com.mivorio.dev771023.app935509.provider.FileAssetProvider/" + PHOTO, stream.toString());

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        byte[] asset = read(gallery.getAssets().open(PHOTO));
        // With a null projection, the cursor gives the last path segment as the display name and
        // the asset's byte length as its size.
        try (Cursor cursor = resolver.query(stream, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("blue.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertArrayEquals(asset, read(resolver.openAssetFileDescriptor(stream, "r").createInputStream()));
        assertArrayEquals(asset, read(resolver.openTypedAssetFileDescriptor(stream, "image/*", null).createInputStream()));
    }

    @Test
    public void providerRulesForUnknownSizesAndMissingAssets() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String base = "content://com.mivorio.dev771023.app935509.provider.FileAssetProvider/";
        // A compressed asset has no known size: the SIZE column is left out.
        try (Cursor cursor = resolver.query(Uri.parse(base + "Custompage883454/index.html"), null, null, null, null)) {
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
            assertTrue(cursor.moveToFirst());
            // The `mime_type` column reads image/jpeg even for this .html asset.
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        Uri missing = Uri.parse(base + "none.jpg");
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message is "Unable to open " followed by the full URI.
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }

    @Test
    public void viewerSharesTheCurrentPhotoFromMenuAndContextMenu() {
        Intent open = new Intent().putExtra("index_position", 2);
        Gallery195278_Content viewer = Robolectric.buildActivity(Gallery195278_Content.class, open).setup().get();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent send = chosen(shadowOf(viewer).getNextStartedActivity(), Intent.ACTION_SEND);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(PHOTO));

        // The item id is 0 and only the group id is 3, so the viewer's context handler must choose
        // share by group.
        RoboMenuItem share = new RoboMenuItem(0);
        share.setGroupId(3);
        assertTrue(viewer.onContextItemSelected(share));
        // The options-menu path and the context-menu path hand out the same stream URI.
        assertEquals(send.getParcelableExtra(Intent.EXTRA_STREAM),
                chosen(shadowOf(viewer).getNextStartedActivity(), Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Registering the stub under `MediaStore.AUTHORITY` sends the app's media-store inserts
        // and queries to its list of file paths.
        Robolectric.setupContentProvider(LegacyMediaProvider.class, MediaStore.AUTHORITY);
    }

    @Test
    public void wallpaperCopiesThePhotoUnderAFreeNameAndOffersSetAs() {
        grantStorage();
        Gallery195278 gallery = Robolectric.buildActivity(Gallery195278.class).setup().get();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Word Wallpapers");
        // Each run adds one file: the first is named wallpaper.jpg, and the second takes
        // wallpaper1.jpg because the first name is taken.
        for (int expected = 1; expected <= 2; expected++) {
            contextMenu(gallery, 2, 1);
            Intent attach = chosen(shadowOf(gallery).getNextStartedActivity(), Intent.ACTION_ATTACH_DATA);
            // The data is a media-store images URI ending in the id the stub's insert returned.
            assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
            assertEquals(expected, folder.list().length);
        }
        assertTrue(new File(folder, "wallpaper.jpg").exists());
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
    }

    @Test
    public void withoutASetAsAppTheWallpaperIsSetFromTheAsset() {
        grantStorage();
        // With activity checks on, starting an intent that no activity resolves fails, which
        // drives the viewer to set the wallpaper itself.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent open = new Intent().putExtra("index_position", 1);
        Gallery195278_Content viewer = Robolectric.buildActivity(Gallery195278_Content.class, open).setup().get();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertTrue(shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);

        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The toast appears only after the broadcast arrives and the looper runs its receiver.
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        // Once: a later change made elsewhere shows nothing.
        ShadowToast.reset();
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void storagePermissionIsAskedWithARationaleWhereDue() {
        Gallery195278 gallery = Robolectric.buildActivity(Gallery195278.class).setup().get();
        contextMenu(gallery, 0, 1);
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertArrayEquals(STORAGE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
        // Draining the started-activity queue here lets the `assertNull` below see only what
        // follows the denial.
        shadowOf(gallery).getNextStartedActivity();
        // Denied: nothing is copied or started.
        gallery.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(gallery).getNextStartedActivity());

        Gallery195278 second = Robolectric.buildActivity(Gallery195278.class).setup().get();
        // With a rationale due, the first request shows an explanation dialog instead of asking at
        // once.
        shadowOf(second.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        contextMenu(second, 0, 1);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(second.getString(R.string.file_save_permission_request), shadowOf(rationale).getMessage().toString());
        rationale.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button leaves no permission request behind.
        assertNull(shadowOf(second).getLastRequestedPermission());
        contextMenu(second, 0, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive button leads to the request, with the same code 2.
        assertEquals(2, shadowOf(second).getLastRequestedPermission().requestCode);
    }

    @Test
    public void viewerOffersNoWallpaperWhereTheDeviceForbidsIt() {
        // The flag is set before the activity is built, so its menu is created under the
        // restriction.
        shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsSetWallpaperAllowed(false);
        // No extras are given here; only the menu is checked.
        Gallery195278_Content viewer = Robolectric.buildActivity(Gallery195278_Content.class).setup().get();
        // Idling lets the options menu be created before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        assertTrue(shadowOf(viewer).getOptionsMenu().findItem(R.id.captions) != null);
    }
}
