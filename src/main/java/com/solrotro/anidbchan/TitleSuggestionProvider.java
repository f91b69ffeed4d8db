/*
 * Each query builds a new in-memory cursor. The typed text comes from the URI's last path segment,
 * and when every check passes, the id, title and aid columns from TitleDatabaseHelper.searchQuery
 * are copied into it. A failed check returns the empty cursor, never null, and the write methods
 * always throw.
 */
package com.solrotro.anidbchan;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Search box suggestions from the title index: each row shows a title and hands its anime id to
 * SearchResultsActivity as the intent's extra data. There are none while "autocomplete_check" is
 * off or the index is being rewritten.
 */
public class TitleSuggestionProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		// Nothing is opened here; the helper is fetched on each query.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Columns are in the same order as each row added below: row id, shown text, extra data.
		MatrixCursor suggestions = new MatrixCursor(new String[] {BaseColumns._ID,
				SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA});
		// The search box appends what was typed to the suggestion path.
		String query = uri.getLastPathSegment();
		TitleDatabaseHelper dbHelper = TitleDatabaseHelper.getInstance(getContext().getApplicationContext());
		boolean autocomplete = getContext().getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("autocomplete_check", true);

		// With nothing typed, the last segment is SUGGEST_URI_PATH_QUERY itself, so that case and
		// blank input add no rows.
		if (autocomplete && !dbHelper.getIsLocked() && !query.equals(SearchManager.SUGGEST_URI_PATH_QUERY) && !query.trim().equals("")) {
			dbHelper.getMyWritableDatabase();
			Cursor titles = dbHelper.searchQuery(query);
			while (titles.moveToNext()) {
				suggestions.addRow(new Object[] {titles.getLong(0), titles.getString(titles.getColumnIndexOrThrow("title")),
						titles.getString(titles.getColumnIndexOrThrow("aid"))});
			}
			titles.close();
			// Closed after the rows are copied, which is why the result is a MatrixCursor and not
			// the database cursor.
			dbHelper.close();
		}
		return suggestions;
	}

	@Override
	public String getType(Uri uri) {
		return SearchManager.SUGGEST_MIME_TYPE;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
