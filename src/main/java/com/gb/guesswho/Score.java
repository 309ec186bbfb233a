/*
 * Shows the final score Practice sends under SCORES and compares it with the "highscore" int in
 * the default shared preferences. Only a strictly higher score is saved and marked "New Record!",
 * so a tie keeps the old record. The Next button and Back both open MainMenu and finish this
 * screen.
 */
package com.gb.guesswho;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class Score extends Activity {

	boolean ans = true;
	public static final String SCORES = "0";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score);
		
		Bundle extras = getIntent().getExtras();
		// A missing extra reads as 0, which never beats the stored record.
		int myscore = extras.getInt(SCORES);
		
		if (getRecord()<myscore) {
			saveRecord(myscore);
			TextView rec = (TextView)findViewById(R.id.record);
			rec.setText("New Record!");
		}
		

		TextView thescore = (TextView)findViewById(R.id.thescore);
		thescore.setText(""+myscore);

	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		
        Button nextbutton = (Button)findViewById(R.id.nextbutton);
        nextbutton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				Intent intent = new Intent();
		    	intent.setClass(Score.this, MainMenu.class);
		    	startActivity(intent);
		    	Score.this.finish();  
			}
		});
	}
	
	public void saveRecord(int sc) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor spe = prefs.edit();
		spe.putInt("highscore", sc );
		// commit writes the preference synchronously before returning, so Practice reads the new
		// best on its next launch.
		spe.commit();
	    
	}
	
	public int getRecord() {
		// Defaults to 0 when nothing is stored, so any positive first score becomes a record.
		int i = PreferenceManager.getDefaultSharedPreferences(this).getInt(
			    "highscore", 0);
		return i;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
	    	Intent intent = new Intent();
	    	intent.setClass(Score.this, MainMenu.class);
	    	startActivity(intent);
	    	Score.this.finish();      
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
}
