/*
 * Runs a four-choice actor quiz: each round pulls four random rows of one sex from the actors
 * table, puts their names on the buttons and shows the picture of the row at a random index i. A
 * tap clears the shared ans flag, checkAnswer colours the correct button green and a wrong pick
 * red, and a half-second MyCount timer then starts the next round. When the "n" extra is anything
 * but "n", a right answer adds a point and a wrong one opens Score with the total. Back returns to
 * MainMenu and cancels a pending timer.
 */
package com.gb.guesswho;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class Practice extends Activity {

	Button mButton;
	String chal = "";
	/**
	 * Starts at -1 because onCreate calls scorePlus once in challenge mode, so the first displayed
	 * score is 0.
	 */
	int score = -1;
	/**
	 * True while taps are accepted; checkAnswer clears it and MyCount.onFinish sets it again, so
	 * taps during the 500 ms feedback are ignored.
	 */
	boolean ans = true;
	/**
	 * Latest feedback timer, kept so Back can cancel it before onFinish runs on a finished
	 * activity.
	 */
	MyCount mc;
	public static final String CHALLENGE = "n";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.practice);
		
		Bundle extras = getIntent().getExtras();
		chal = extras.getString(CHALLENGE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		
		// Only "y" shows the score and best fields; the best is the "highscore" value that Score
		// writes.
		if(chal.equals("y")) {
			scorePlus();
			//HighScores
			int bst = PreferenceManager.getDefaultSharedPreferences(this).getInt(
				    "highscore", 0);
			
			TextView best = (TextView)findViewById(R.id.best);
        	String bestm = "Best: "+bst;
        	best.setText(bestm);
		}
		
		
		newActor();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // A repeat count of 0 makes a held Back key act only once.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
	    	Intent intent = new Intent();
	    	intent.setClass(Practice.this, MainMenu.class);
	    	startActivity(intent);
	    	if (mc != null) {
	    		mc.cancel();
	    	}
	    	Practice.this.finish();      
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	public void newActor()
    {
        String newimage = null;
        
        DataBaseHelper myDbHelper = new DataBaseHelper(this);
        
        try {
        	myDbHelper.createDataBase();
     	} catch (IOException ioe) {
     		throw new Error("Unable to create database");
     	}
 
     	SQLiteDatabase db;
     	try {
     		db = myDbHelper.openDataBase();
     	}catch(SQLException sqle){
     		throw sqle;
     	}
     	
     	
     	// A coin flip picks "m" or "fm", so all four choices in a round share one sex.
     	String sex = "";
     	Random r = new Random();
     	if (r.nextBoolean()) {
     		sex = "m";
     	}
     	else {
     		sex = "fm";
     	}
     	
     	// RANDOM() ordering with limit "4" yields four distinct rows; the table needs at least
     	// four rows of the chosen sex, since each of the four reads below expects a row. Column 1
     	// is the name, column 2 the asset path.
     	Cursor cur = db.query("actors", null, "asex='"+sex +"'", null, null, null, "RANDOM()", "4");
     	final Random rnd = new Random();
     	// position of the correct answer among the four rows
 		final int i = rnd.nextInt(4);
 		cur.moveToFirst();

     	String ans1 = cur.getString(1).trim();
		Button ans1b = (Button)findViewById(R.id.ans1);
		ans1b.setText(ans1);
		ans1b.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				if (ans) {
					checkAnswer(0,i);
				}
			}
		});
		cur.moveToNext();
		
		String ans2 = cur.getString(1).trim();
		Button ans2b = (Button)findViewById(R.id.ans2);
		ans2b.setText(ans2);
		ans2b.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				if (ans) {
					checkAnswer(1,i);
				}
			}
		});
		
		cur.moveToNext();
		
		String ans3 = cur.getString(1).trim();
		Button ans3b = (Button)findViewById(R.id.ans3);
		ans3b.setText(ans3);
		ans3b.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				if (ans) {
					checkAnswer(2,i);
				}
			}
		});
		
		cur.moveToNext();
		
		String ans4 = cur.getString(1).trim();
		Button ans4b = (Button)findViewById(R.id.ans4);
		ans4b.setText(ans4);
		ans4b.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				if (ans) {
					checkAnswer(3,i);
				}
			}
		});
		
		// Moves back to row i so the picture matches the correct answer, e.g. i = 2 shows the
		// actor named on the third button.
		cur.moveToPosition(i);
     	newimage = cur.getString(2);
     	
     	
     	cur.close();
     	db.close();
        
        AssetManager mngr = getAssets();
        Bitmap mBitmap = null;
        try {
            InputStream is = mngr.open(newimage);
            mBitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            // On failure the bitmap stays null, and the image view is cleared.
            e.printStackTrace();
        }
        
        ImageView actorimage = (ImageView)findViewById(R.id.actorimagep);
        actorimage.setImageBitmap(mBitmap);

    }
	
	public void scorePlus()
	{
		score++;
		TextView scfield = (TextView)findViewById(R.id.score);
		String scf = "Score: "+score;
		scfield.setText(scf);
	}
	
	public void scoreErase()
	{
		score = 0;
	}
	
	public void scoreCountLayout()
	{
		Intent intent = new Intent();
		intent.setClass(Practice.this, Score.class);
		// The score travels under Score.SCORES; finishing here keeps Back on the score screen from
		// returning to a dead round.
		intent.putExtra(Score.SCORES, score);
		startActivity(intent);
		Practice.this.finish();
	}
	
	/**
	 * ansnum is the tapped slot, i the correct one. Example: i = 1, ansnum = 3 turns button 2
	 * green, button 4 red and sets err.
	 */
	public void checkAnswer(int ansnum, int i)
	{
		ans = false;
		Button ans1b = (Button)findViewById(R.id.ans1);
		Button ans2b = (Button)findViewById(R.id.ans2);
		Button ans3b = (Button)findViewById(R.id.ans3);
		Button ans4b = (Button)findViewById(R.id.ans4);
		
		boolean err = false;
		
		if (i==0) {
			ans1b.setBackgroundResource(R.drawable.btn_green);
        }
		if (i==1) {
			ans2b.setBackgroundResource(R.drawable.btn_green);
        }
		if (i==2) {
			ans3b.setBackgroundResource(R.drawable.btn_green);
        }
		if (i==3) {
			ans4b.setBackgroundResource(R.drawable.btn_green);
        }
		
		if (i!=ansnum) {
			
			if (ansnum==0) {
				ans1b.setBackgroundResource(R.drawable.btn_red);
	        }
			if (ansnum==1) {
				ans2b.setBackgroundResource(R.drawable.btn_red);
	        }
			if (ansnum==2) {
				ans3b.setBackgroundResource(R.drawable.btn_red);
	        }
			if (ansnum==3) {
				ans4b.setBackgroundResource(R.drawable.btn_red);
	        }
			
			err = true;
		}

		// Duration and interval are both 500 ms, so onTick has nothing to do and onFinish fires
		// after half a second.
		mc = new MyCount(500,500);
		mc.err = err;
		mc.start();
	}
	
	
	public class MyCount extends CountDownTimer
	{
		public boolean err = false;
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onFinish() {
			
			// "n" just starts a new round; otherwise a correct answer scores and continues, and a
			// wrong one ends on the Score screen.
			if (chal.equals("n")) {
				newActor();
			}
			else {
				if(err==false)
				{
					scorePlus();
					newActor();
				}
				else
				{
					scoreCountLayout();
				}
			}
			// Runs after either branch, re-enabling taps and resetting all four buttons to black,
			// even after scoreCountLayout has finished the activity.
			ans = true;
			Button ans1b = (Button)findViewById(R.id.ans1);
			Button ans2b = (Button)findViewById(R.id.ans2);
			Button ans3b = (Button)findViewById(R.id.ans3);
			Button ans4b = (Button)findViewById(R.id.ans4);
			ans1b.setBackgroundResource(R.drawable.btn_black);
			ans2b.setBackgroundResource(R.drawable.btn_black);
			ans3b.setBackgroundResource(R.drawable.btn_black);
			ans4b.setBackgroundResource(R.drawable.btn_black);
			
			
		}
		@Override
		public void onTick(long arg0) {
			
		}
		
	}
}
