package com.mivorio.dev771023.app935509;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store as an app that targets SDK 28 sees it, where a row may name its file
 * in the DATA column; Robolectric's own media provider refuses that column.
 */
public class LegacyMediaProvider extends ContentProvider {
    private final List<String> files = new ArrayList<String>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Rows whose DATA equals the one selection argument. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID});
        for (int id = 1; id <= files.size(); id++) {
            if (files.get(id - 1).equals(selectionArgs[0])) {
                cursor.addRow(new Object[] {id});
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        files.add(values.getAsString(MediaStore.MediaColumns.DATA));
        return ContentUris.withAppendedId(uri, files.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
