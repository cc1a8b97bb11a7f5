/*
 * Opens the record database at schema version 1 and creates its one record table, with question,
 * createtime and path text columns, if it is absent.
 */
package com.talbevia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class RecordDbHelper extends SQLiteOpenHelper {
	public RecordDbHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase database) {
		database.execSQL("create table if not exists record(question TEXT ,createtime TEXT,path TEXT)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}
}
