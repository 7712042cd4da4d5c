/*
 * Serves files packaged in the app's assets through content URIs, using the URI path without its
 * leading slash as the asset name. The asset manager is set up in onCreate and is then used by
 * query, openAssetFile and openTypedAssetFile. query returns a one-row cursor with the name, size
 * and a fixed JPEG type. Both open methods return the asset's descriptor, or throw
 * FileNotFoundException with a localized message. Insert, update and delete change nothing, and
 * openFile returns null.
 */
package com.mivorio.dev771023.app935509;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate and read by every lookup below.
     */
    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports JPEG, whatever the asset's extension.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        // Drops the leading slash, so the path /img/a.jpg becomes the asset name img/a.jpg.
        String fileLocation = uri.getPath().substring(1);
        long fileSize = 0;
        if (fileLocation != null) {
            AssetFileDescriptor fileDescriptor = null;
            try {
                // openFd only succeeds for assets stored uncompressed; others throw IOException
                // and the size stays 0.
                fileDescriptor = assetManager.openFd(fileLocation);
                if (fileDescriptor != null) {
                    fileSize = fileDescriptor.getLength();
                    // The descriptor is needed only for its length, so it is closed at once and
                    // close errors are ignored.
                    try {fileDescriptor.close();} catch (IOException ignore) {}
                }
            } catch (IOException ignore) {
                fileSize = 0;
            }
        }
        // A size of 0, whether from a missing or an empty asset, leaves out the SIZE column,
        // giving three columns instead of four.
        String[] columns =
                fileSize == 0 ?
                        new String[] { OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA } :
                        new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };

        MatrixCursor cursor = new MatrixCursor(columns);

        // Values follow the column order above. For /img/a.jpg, both the name and DATA are a.jpg.
        cursor.addRow(
                fileSize == 0 ?
                        new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() } :
                        new Object[] { uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment() }
                );
        return cursor;
    }

    private static String getErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int update(Uri uri, ContentValues values,
                      String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String fileLocation = uri.getPath().substring(1);
        if (fileLocation != null)
            try {
                // The caller owns the returned descriptor and must close it.
                return assetManager.openFd(fileLocation);
            } catch (IOException ignore) {}
        throw new FileNotFoundException(getErrorMessage(uri));
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {

        String fileLocation = uri.getPath().substring(1);
        if (fileLocation != null)
            try {
                // mimeTypeFilter and opts are ignored, so this does the same lookup as
                // openAssetFile.
                return assetManager.openFd(fileLocation);
            } catch (IOException ignore) {}
        throw new FileNotFoundException(getErrorMessage(uri));
    }
}
