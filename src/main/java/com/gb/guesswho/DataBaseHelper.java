/*
 * Bridges the database shipped in the assets and SQLite, which can only open a real file:
 * createDataBase must run before openDataBase, because opening reads only the copy in the app's
 * database folder. The copy is made once and is never refreshed from the assets afterwards.
 */
package com.gb.guesswho;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The actors' database ships in the assets as DB_NAME. createDataBase copies it into the app's
 * database folder on first use; openDataBase opens that copy.
 */
public class DataBaseHelper {

	private static final String DB_NAME = "guesswho.db";
	private final Context myContext;

	public DataBaseHelper(Context context) {
		myContext = context;
	}

	/**
	 * Leaves a database that is already in place alone.
	 */
	public void createDataBase() throws IOException {
		File dbFile = myContext.getDatabasePath(DB_NAME);
		// Only the file's existence decides; a copy whose contents differ from the asset is kept
		// as it is.
		if (dbFile.exists()) {
			return;
		}
		// The database folder may not exist before any database has been opened, and
		// FileOutputStream cannot create it.
		dbFile.getParentFile().mkdirs();
		InputStream in = myContext.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(dbFile);
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream; a 2500-byte asset is copied in writes of 1024, 1024
		// and 452 bytes.
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		out.close();
		in.close();
	}

	public SQLiteDatabase openDataBase() throws SQLException {
		// Opened read-only. If createDataBase has not made the copy, the file is missing and
		// opening throws.
		return SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}
}
