/*
 * Walks the helper's lifecycle on a fresh Robolectric app. No copy exists at first; createDataBase
 * makes one whose actors table has at least five rows for each asex value, "m" and "fm", and every
 * picture decodes. Rows are then deleted through a writable handle, and a second createDataBase
 * shows that the existing copy is kept rather than overwritten.
 */
package com.gb.guesswho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void firstUseCopiesTheDatabaseFromTheAssetsAndLaterUseKeepsTheCopy() throws IOException {
		File file = context.getDatabasePath("guesswho.db");
		assertFalse(file.exists());
		new DataBaseHelper(context).createDataBase();
		SQLiteDatabase db = new DataBaseHelper(context).openDataBase();
		assertTrue(DatabaseUtils.queryNumEntries(db, "actors", "asex=?", new String[] {"m"}) >= 5);
		assertTrue(DatabaseUtils.queryNumEntries(db, "actors", "asex=?", new String[] {"fm"}) >= 5);
		Cursor cur = db.query("actors", null, null, null, null, null, null);
		while (cur.moveToNext()) {
			// Column 1, the name, is the failure message; column 2 is an asset path that must
			// decode to a bitmap.
			assertNotNull(cur.getString(1), BitmapFactory.decodeStream(context.getAssets().open(cur.getString(2))));
		}
		db.close();

		// openDataBase is read-only, so the change needs its own read-write handle.
		SQLiteDatabase changed = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		changed.delete("actors", "asex=?", new String[] {"m"});
		changed.close();
		new DataBaseHelper(context).createDataBase();
		db = new DataBaseHelper(context).openDataBase();
		// Zero "m" rows means the second createDataBase did not restore them from the assets.
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "actors", "asex=?", new String[] {"m"}));
		db.close();
	}
}
