/*
 * Stands in for the media content provider in tests. install registers it under
 * MediaStore.AUTHORITY. insert adds a row and a temp file and returns a uri that ends in the row's
 * 1-based number. openFile, update, delete, query and getType find the row again from that number.
 * Tests can inspect rows and files directly, make inserts fail with refuseInserts or slow them
 * down with gate.
 */
package com.melviria.smartphoneavatar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The host's picture store under Robolectric: a content provider for the "media" authority that
 * keeps each inserted row with its values and the bytes written to it in a file.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * rows and files share an index: row i was written to files[i], and uri id i + 1 names both.
     */
    public final List<ContentValues> rows = new ArrayList<>();
    public final List<File> files = new ArrayList<>();
    /**
     * When true, insert returns null without adding a row or a file.
     */
    public boolean refuseInserts;
    /** When set, an insert waits until it opens: a slow store. */
    public CountDownLatch gate;

    /**
     * Call this before the code under test resolves the media authority; the returned instance is
     * the one that receives the calls.
     */
    public static FakeMediaStore install() {
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (refuseInserts) {
            return null;
        }
        try {
            if (gate != null) {
                // Blocks the inserting thread until a test counts the latch down; an interrupt
                // ends the wait with IllegalStateException.
                gate.await();
            }
            // The file is created before the row is added, so a failure here leaves both lists
            // unchanged.
            files.add(Files.createTempFile("media", ".bin").toFile());
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        rows.add(new ContentValues(values));
        // Ids start at 1: the first insert returns uri/1 and the third returns uri/3.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    private int index(Uri uri) {
        // Uri id 3 maps to list index 2; an id with no row makes the list access throw
        // IndexOutOfBoundsException.
        return (int) ContentUris.parseId(uri) - 1;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        try {
            // Opens the row's temp file in the mode the caller asked for, for example "w" to write
            // the picture bytes.
            return ParcelFileDescriptor.open(files.get(index(uri)), ParcelFileDescriptor.parseMode(mode));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Merges the values into the row, for example a new IS_PENDING, and always reports one row
        // changed.
        rows.get(index(uri)).putAll(values);
        return 1;
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Clears the row instead of removing it, so later ids keep their list positions.
        rows.get(index(uri)).clear();
        return 1;
    }

    /** Rows with their id, display name, mime type, description and whether they are still pending. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // These five columns are returned whatever projection, selection or sort order is asked
        // for.
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DESCRIPTION, MediaStore.Images.Media.IS_PENDING};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = 0; i < rows.size(); i++) {
            ContentValues row = rows.get(i);
            // Cleared rows count as deleted and are left out; the id column is the row's list
            // position plus 1.
            if (row.size() > 0) {
                cursor.addRow(new Object[]{i + 1, row.getAsString(MediaStore.Images.Media.DISPLAY_NAME), row.getAsString(MediaStore.Images.Media.MIME_TYPE),
                        row.getAsString(MediaStore.Images.Media.DESCRIPTION), row.getAsInteger(MediaStore.Images.Media.IS_PENDING)});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // The mime type given at insert or update, or null if none was given or the row was
        // deleted.
        return rows.get(index(uri)).getAsString(MediaStore.Images.Media.MIME_TYPE);
    }
}
