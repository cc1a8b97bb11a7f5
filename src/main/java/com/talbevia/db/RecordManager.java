/*
 * Stores and lists saved recordings in the record table of record.db through RecordDbHelper.
 * addRecord and getRecords both call tableExists first, which opens and closes its own readable
 * connection. They then open a separate connection for the real work and close it afterwards, so
 * no connection is held between calls.
 */
package com.talbevia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public final class RecordManager {
	public RecordManager(Context context) {
		this.helper = new RecordDbHelper(context, "record.db");
	}

	public final void addRecord(Record record) {
		if(this.tableExists("record")) {
			SQLiteDatabase database = this.helper.getWritableDatabase();
			// Values are bound as parameters in the column order question, createtime, path; when
			// the table is missing, the record is only logged and dropped.
			database.execSQL("insert into record(question,createtime,path) values (?,?,?)", new Object[]{record.getQuestion(), record.getCreateTime(), record.getPath()});
			database.close();
		} else {
			Log.i("Manager", "TABISNOTEXIST");
		}

	}

	public final boolean tableExists(String tableName) {
		SQLiteDatabase database = null;
		boolean exists = false;
		if(tableName != null) {
			try {
				database = this.helper.getReadableDatabase();
				// Counts schema entries of type table with the trimmed name; a null name skips the
				// query and returns false.
				Cursor cursor = database.rawQuery("select count(*) as c from sqlite_master where type ='table' and name =? ", new String[]{tableName.trim()});
				if(cursor.moveToNext() && cursor.getInt(0) > 0) {
					exists = true;
				}
				cursor.close();
			} catch (Exception e) {
				return exists;
			} finally {
				if(database != null) {
					database.close();
				}
			}
		}

		return exists;
	}

	/**
	 * All records, newest first; an empty list when the table is missing.
	 */
	public final ArrayList<Record> getRecords() {
		ArrayList<Record> records = new ArrayList<Record>();
		if(this.tableExists("record")) {
			SQLiteDatabase database = this.helper.getReadableDatabase();
			// Columns are read as path, createtime, question to match the Record constructor order
			// used when saving; rowid breaks ties between equal createtime values so the later
			// insert comes first.
			Cursor cursor = database.rawQuery("select path,createtime,question from record order by createtime desc, rowid desc", null);
			while(cursor.moveToNext()) {
				records.add(new Record(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
			}
			cursor.close();
			database.close();
		}
		return records;
	}

	public RecordDbHelper helper;
}
