/*
 * Exercises the quiz screen in both modes by reading its state from the views: button texts,
 * background drawables, the picture's top-left pixel and the score labels. right finds the correct
 * button by pixel colour, so these tests assume each actor's picture differs at pixel (0,0). pause
 * advances the main looper by 500 ms, and the tests expect Practice's delayed switch to the next
 * question, or to Score, to run within that time.
 */
package com.gb.guesswho;

import static com.gb.guesswho.Screens.assertOpened;
import static com.gb.guesswho.Screens.fromMenu;
import static com.gb.guesswho.Screens.openDatabases;
import static com.gb.guesswho.Screens.pictureColour;
import static com.gb.guesswho.Screens.row;
import static com.gb.guesswho.Screens.shownColour;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

	/**
	 * Indexes 0 to 3 select the four answer buttons in every helper.
	 */
	private static final int[] ANSWERS = {R.id.ans1, R.id.ans2, R.id.ans3, R.id.ans4};

	private static Button answer(Practice practice, int k) {
		return practice.findViewById(ANSWERS[k]);
	}

	/** The answer whose actor's picture is shown. */
	private static int right(Practice practice) throws IOException {
		// Returns the first button whose actor's asset picture matches the shown picture's
		// top-left pixel; if two actors shared that colour, the earlier button would win.
		for (int k = 0; k < 4; k++) {
			if (pictureColour(practice, answer(practice, k).getText().toString())
					== shownColour(practice, R.id.actorimagep)) {
				return k;
			}
		}
		throw new AssertionError("no answer matches the picture");
	}

	private static void assertBackgrounds(Practice practice, int... drawables) {
		for (int k = 0; k < 4; k++) {
			// getCreatedFromResId names the drawable resource each background came from, so no
			// pixels need comparing.
			assertEquals("answer " + k, drawables[k],
					shadowOf(answer(practice, k).getBackground()).getCreatedFromResId());
		}
	}

	private static int[] colours(int right, int green, int picked, int red) {
		int[] drawables = {R.drawable.btn_black, R.drawable.btn_black, R.drawable.btn_black, R.drawable.btn_black};
		// Red is set before green, so when picked equals right that button ends green: colours(2,
		// green, 2, red) gives black, black, green, black.
		drawables[picked] = red;
		drawables[right] = green;
		return drawables;
	}

	private static void pause() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void practiceColoursTheAnswersIgnoresTapsInThePauseThenAsksAgain() throws IOException {
		Practice practice = Robolectric.buildActivity(Practice.class, fromMenu(R.id.PracticeButton)).setup().get();
		Set<String> names = new HashSet<>();
		Set<String> sexes = new HashSet<>();
		for (int k = 0; k < 4; k++) {
			String name = answer(practice, k).getText().toString();
			names.add(name);
			sexes.add(row(practice, name).getString(3));
		}
		// Four distinct names with a single sex value: the choices are different actors of the
		// same sex.
		assertEquals(4, names.size());
		assertEquals(1, sexes.size());

		int right = right(practice);
		// The modulo wraps past the last button: right 3 gives wrong 0, and (right + 2) % 4 gives
		// 1, a third button.
		int wrong = (right + 1) % 4;
		answer(practice, wrong).performClick();
		assertBackgrounds(practice, colours(right, R.drawable.btn_green, wrong, R.drawable.btn_red));
		// A second tap during the pause must leave the colours unchanged.
		answer(practice, (right + 2) % 4).performClick();
		assertBackgrounds(practice, colours(right, R.drawable.btn_green, wrong, R.drawable.btn_red));

		// The handle count must be the same after the pause, so loading the next question leaves
		// no extra database open.
		int open = openDatabases();
		pause();
		assertEquals(open, openDatabases());
		// colours(0, black, 0, black) makes all four black, the state after the reset.
		assertBackgrounds(practice, colours(0, R.drawable.btn_black, 0, R.drawable.btn_black));
		right = right(practice);
		answer(practice, right).performClick();
		assertBackgrounds(practice, colours(right, R.drawable.btn_green, right, R.drawable.btn_red));
		pause();
		// In practice mode the score label stays empty, and a right answer neither starts a screen
		// nor finishes.
		assertEquals("", ((TextView) practice.findViewById(R.id.score)).getText().toString());
		assertNull(shadowOf(practice).getNextStartedActivity());
		assertFalse(practice.isFinishing());
	}

	@Test
	public void challengeCountsRightAnswersAndAWrongOneOpensScore() throws IOException {
		// Best is seeded as 4 under the highscore key so the label has a known value to show.
		PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
				.edit().putInt("highscore", 4).commit();
		Practice challenge = Robolectric.buildActivity(Practice.class, fromMenu(R.id.ChalButton)).setup().get();
		TextView score = challenge.findViewById(R.id.score);
		assertEquals("Score: 0", score.getText().toString());
		assertEquals("Best: 4", ((TextView) challenge.findViewById(R.id.best)).getText().toString());

		answer(challenge, right(challenge)).performClick();
		pause();
		assertEquals("Score: 1", score.getText().toString());
		assertNull(shadowOf(challenge).getNextStartedActivity());

		answer(challenge, (right(challenge) + 1) % 4).performClick();
		pause();
		// One right answer followed by a wrong one passes 1 as SCORES to Score.
		assertEquals(1, assertOpened(challenge, Score.class).getIntExtra(Score.SCORES, -1));
	}

	@Test
	public void backInThePauseOpensOnlyTheMenu() throws IOException {
		Practice challenge = Robolectric.buildActivity(Practice.class, fromMenu(R.id.ChalButton)).setup().get();
		// The wrong tap starts the pause. Back must open the menu, and the pause running out
		// afterwards must start nothing further.
		answer(challenge, (right(challenge) + 1) % 4).performClick();
		challenge.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertOpened(challenge, MainMenu.class);
		pause();
		assertNull(shadowOf(challenge).getNextStartedActivity());
	}
}
