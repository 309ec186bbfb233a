/*
 * Checks how Score treats the best value stored under highscore: a strictly greater score is
 * marked as a record, and a tie is not. The first test follows the new value through the Next
 * button to the menu and into a fresh Challenge screen, whose Best label reads the same
 * preference.
 */
package com.gb.guesswho;

import static com.gb.guesswho.Screens.assertOpened;
import static com.gb.guesswho.Screens.fromMenu;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

	private final SharedPreferences prefs =
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	private static Score show(int score) {
		return Robolectric.buildActivity(Score.class, new Intent().putExtra(Score.SCORES, score)).setup().get();
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void aScoreAboveTheBestIsStoredAndShowsAsBestInTheNextChallenge() {
		// commit writes synchronously, so the screen built next sees the seeded best.
		prefs.edit().putInt("highscore", 2).commit();
		Score score = show(3);
		assertEquals("3", text(score, R.id.thescore));
		assertEquals("New Record!", text(score, R.id.record));

		score.findViewById(R.id.nextbutton).performClick();
		assertOpened(score, MainMenu.class);
		Practice challenge = Robolectric.buildActivity(Practice.class, fromMenu(R.id.ChalButton)).setup().get();
		// The stored best became 3, which shows that Score wrote the preference.
		assertEquals("Best: 3", text(challenge, R.id.best));
	}

	@Test
	public void aScoreThatTiesTheBestIsNoRecord() {
		prefs.edit().putInt("highscore", 3).commit();
		Score score = show(3);
		assertEquals("3", text(score, R.id.thescore));
		// 3 is not greater than the best of 3, so the record label stays empty.
		assertEquals("", text(score, R.id.record));
	}
}
