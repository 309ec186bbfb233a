/*
 * Helpers shared by the screen tests. They drive real activities and read the shipped database
 * instead of standing in for either. row and pictureColour go through DataBaseHelper, and
 * openDatabases reads SQLiteDebug, so they see the same file and handle count that the app uses.
 */
package com.gb.guesswho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDebug;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.IOException;

import org.robolectric.Robolectric;

/** Shared steps of the tests: the menu's intents, what a screen started, and the actors' rows. */
final class Screens {

	private Screens() {
	}

	/** The intent that the menu's button starts, as a person's tap on it makes it. */
	static Intent fromMenu(int button) {
		// Builds a fresh menu on every call; assertOpened also checks that it finished.
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(button).performClick();
		return assertOpened(menu, screenOf(button));
	}

	private static Class<?> screenOf(int button) {
		// Practice and Challenge both open Practice, so every button except Study maps there.
		return button == R.id.StudyButton ? Study.class : Practice.class;
	}

	/** Asserts that the screen started the given one and finished; returns the intent. */
	static Intent assertOpened(Activity from, Class<?> to) {
		// getNextStartedActivity takes the recorded intent off the queue. A second call returns
		// the next one, or null, and null makes the next line throw.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), next.getComponent().getClassName());
		assertTrue(from.isFinishing());
		return next;
	}

	/** The database row of the actor with this name. */
	static Cursor row(Context context, String name) {
		// The cursor is returned still positioned on the matching row, so callers read its columns
		// directly.
		Cursor cur = new DataBaseHelper(context).openDataBase().query("actors", null, null, null, null, null, null);
		while (cur.moveToNext()) {
			// The stored name is trimmed before comparison, so surrounding spaces in the database
			// do not prevent a match.
			if (cur.getString(1).trim().equals(name)) {
				return cur;
			}
		}
		throw new AssertionError("no actor named " + name);
	}

	/** The colour of the picture that the database gives this actor. */
	static int pictureColour(Context context, String name) throws IOException {
		// Column 2 holds the picture's asset path; only the top-left pixel is compared with the
		// shown image.
		return BitmapFactory.decodeStream(context.getAssets().open(row(context, name).getString(2))).getPixel(0, 0);
	}

	static int shownColour(Activity screen, int image) {
		return ((BitmapDrawable) ((ImageView) screen.findViewById(image)).getDrawable()).getBitmap().getPixel(0, 0);
	}

	/** How many database handles the app holds open. */
	static int openDatabases() {
		// Counts the entries in SQLiteDebug's per-database stats; tests compare the count before
		// and after an action.
		return SQLiteDebug.getDatabaseInfo().dbStats.size();
	}
}
