/*
 * Checks that FileUtil.getFileFromUri gives null for content URIs it cannot turn into a file. Two
 * cases are covered: an external-storage document URI that no provider in the test answers, and a
 * URI served by a provider whose rows carry a display name but no _data path.
 */
package com.ixlelix.finance.util2;

import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    /** A provider whose rows have a name but no _data column. */
    public static class Names extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores every argument and always returns the same single row, so any query on this
         * provider sees only _display_name "a.jpg".
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            cursor.addRow(new Object[]{"a.jpg"});
            return cursor;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contentUriWithNoPathGivesNoFile() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(FileUtil.getFileFromUri(context, Uri.parse("content://com.android.externalstorage.documents/document/primary%3Aa.jpg")));
        Robolectric.buildContentProvider(Names.class).create("names");
        assertNull(FileUtil.getFileFromUri(context, Uri.parse("content://names/1")));
    }
}
