/*
 * Robolectric tests of navigation around the menu. The launch intent resolves to MainMenu, About
 * swaps layouts in place, Exit finishes, and the back key on Study, Practice and Score leads back
 * to the menu. Screens builds the menu's intents and checks what a screen started, so the other
 * screens open exactly as a tap on the menu would open them.
 */
package com.gb.guesswho;

import static com.gb.guesswho.Screens.assertOpened;
import static com.gb.guesswho.Screens.fromMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/** The README's start command runs this test: the launcher opens the menu. */
	@Test
	public void launcherOpensTheMenuWithItsFiveButtons() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.gb.guesswho");
		assertEquals(MainMenu.class.getName(), launch.getComponent().getClassName());
		MainMenu menu = Robolectric.buildActivity(MainMenu.class, launch).setup().get();
		int[] buttons = {R.id.StudyButton, R.id.PracticeButton, R.id.ChalButton, R.id.AboutButton, R.id.ExitButton};
		String[] labels = {"Study", "Practice", "Challenge", "About", "Exit"};
		for (int k = 0; k < buttons.length; k++) {
			assertEquals(labels[k], ((Button) menu.findViewById(buttons[k])).getText().toString());
		}
	}

	@Test
	public void aboutShowsItsTextAndItsBackButtonReturnsToTheMenu() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.AboutButton).performClick();
		assertTrue(((TextView) menu.findViewById(R.id.TextView01)).getText().length() > 0);
		// StudyButton is missing, which shows the about layout replaced the menu rather than lying
		// over it.
		assertNull(menu.findViewById(R.id.StudyButton));

		menu.findViewById(R.id.BackButton).performClick();
		// A working Study tap after Back proves that showMenu re-attached the listeners to the
		// rebuilt views.
		menu.findViewById(R.id.StudyButton).performClick();
		assertOpened(menu, Study.class);
	}

	@Test
	public void exitClosesTheMenu() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.ExitButton).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void backKeyOnStudyPracticeAndScoreReturnsToTheMenu() {
		pressBack(Robolectric.buildActivity(Study.class, fromMenu(R.id.StudyButton)).setup().get());
		pressBack(Robolectric.buildActivity(Practice.class, fromMenu(R.id.PracticeButton)).setup().get());
		// Score is given only a SCORES extra of 0 here.
		pressBack(Robolectric.buildActivity(Score.class, new Intent().putExtra(Score.SCORES, 0)).setup().get());
	}

	private static void pressBack(Activity screen) {
		// Only ACTION_DOWN is dispatched; the test expects that alone to start MainMenu and finish
		// the screen.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertOpened(screen, MainMenu.class);
	}
}
