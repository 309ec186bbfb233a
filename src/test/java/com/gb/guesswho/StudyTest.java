/*
 * Checks that Study shows a name together with that actor's picture, and that Next moves to
 * another actor without leaving an extra database handle open.
 */
package com.gb.guesswho;

import static com.gb.guesswho.Screens.fromMenu;
import static com.gb.guesswho.Screens.openDatabases;
import static com.gb.guesswho.Screens.pictureColour;
import static com.gb.guesswho.Screens.shownColour;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudyTest {

	@Test
	public void showsAnActorsNameWithThePictureAndNextShowsAnother() throws IOException {
		Study study = Robolectric.buildActivity(Study.class, fromMenu(R.id.StudyButton)).setup().get();
		TextView name = study.findViewById(R.id.actorname);
		String first = name.getText().toString();
		assertEquals(pictureColour(study, first), shownColour(study, R.id.actorimage));

		int open = openDatabases();
		// Next may pick the same actor again, so it is tapped up to 50 times until the name
		// changes; the test fails only if every tap repeats the first actor.
		for (int tries = 0; tries < 50 && name.getText().toString().equals(first); tries++) {
			study.findViewById(R.id.nextbutton).performClick();
		}
		assertEquals(open, openDatabases());
		String next = name.getText().toString();
		assertEquals(false, next.equals(first));
		// The new name must still match the picture shown.
		assertEquals(pictureColour(study, next), shownColour(study, R.id.actorimage));
	}
}
