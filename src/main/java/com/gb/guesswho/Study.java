/*
 * Flashcard screen: each newActor call pulls one random row from the actors table, with no sex
 * filter, and shows its name as text and its image from the app assets. onCreate shows the first
 * card and the Next button loads another. Back returns to MainMenu.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class Study extends Activity implements View.OnClickListener {

	Button mButton;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.study);
	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		
        mButton = (Button)findViewById(R.id.nextbutton);
        mButton.setOnClickListener(this);
        
        newActor();
	}
	
	
	   @Override
	   public void onClick(View v) {
		   newActor();
	   }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
	    	Intent intent = new Intent();
	    	intent.setClass(Study.this, MainMenu.class);
	    	startActivity(intent);
	    	Study.this.finish();      
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	public void newActor()
    {
        TextView message = (TextView)findViewById(R.id.actorname);
        String newimage = null;
        String newname = null;
        
        DataBaseHelper myDbHelper = new DataBaseHelper(this);
        
        try {
        	// Runs on every card; an IOException becomes an unchecked Error, which ends the app
        	// instead of showing a blank card.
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
     	
     	// With limit "1" the loop below runs at most once; an empty table leaves newname null, and
     	// trim below then throws.
     	Cursor cur = db.query("actors", null, null, null, null, null, "RANDOM()", "1");

         
         cur.moveToFirst();
         while (cur.isAfterLast() == false) {   
        	newname = cur.getString(1);
         	newimage = cur.getString(2);
			cur.moveToNext();
         }    
     	
     	cur.close();
     	db.close();
        
        AssetManager mngr = getAssets();
        // trim strips padding stored around the name.
        message.setText(newname.trim());
        Bitmap mBitmap = null;
        try {
            // The image column holds a path inside the assets folder; a failed open leaves the
            // bitmap null and clears the view.
            InputStream is = mngr.open(newimage);
            mBitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        ImageView actorimage = (ImageView)findViewById(R.id.actorimage);
        actorimage.setImageBitmap(mBitmap);

    }
}
