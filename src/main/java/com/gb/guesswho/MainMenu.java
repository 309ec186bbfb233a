/*
 * Every screen change goes through onClick: one listener serves the five menu buttons and the
 * about screen's Back button, telling them apart by view id. Branches that open a screen build an
 * intent, start it, then finish the menu so it is not left behind. Branches that swap layouts
 * return early and keep this activity alive.
 */
package com.gb.guesswho;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/**
 * Launcher menu. Study, Practice and Challenge start their screen and finish the menu; About
 * shows the about layout in place until its Back button; Exit closes the menu.
 */
public class MainMenu extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fullscreen is set before any content view is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		showMenu();
	}

	/**
	 * Each setContentView builds new views, so listeners must be attached again every time the
	 * menu layout is shown, including on Back from About.
	 */
	public void showMenu()
	{
		setContentView(R.layout.main);
		findViewById(R.id.StudyButton).setOnClickListener(this);
		findViewById(R.id.PracticeButton).setOnClickListener(this);
		findViewById(R.id.ChalButton).setOnClickListener(this);
		findViewById(R.id.AboutButton).setOnClickListener(this);
		findViewById(R.id.ExitButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.StudyButton:
			intent.setClass(MainMenu.this, Study.class);
			break;
		case R.id.PracticeButton:
			intent.setClass(MainMenu.this, Practice.class);
			// Practice and Challenge open the same screen and differ only in this extra, "n" or
			// "y".
			intent.putExtra(Practice.CHALLENGE, "n");
			break;
		case R.id.ChalButton:
			intent.setClass(MainMenu.this, Practice.class);
			intent.putExtra(Practice.CHALLENGE, "y");
			break;
		case R.id.AboutButton:
			setContentView(R.layout.about);
			findViewById(R.id.BackButton).setOnClickListener(this);
			return;
		case R.id.BackButton:
			showMenu();
			return;
		// Any other id, which in these layouts is ExitButton, finishes without starting a screen.
		default:
			MainMenu.this.finish();
			return;
		}
		startActivity(intent);
		MainMenu.this.finish();
	}
}
