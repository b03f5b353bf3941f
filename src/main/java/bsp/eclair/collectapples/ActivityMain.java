/*
 * Shows the level menu and starts the game screen. Each level button stores a new level object in
 * MainApplication.mCurrentLevel before starting ActivityGame, so the game reads its level from
 * that shared field and not from the intent. The exit button finishes this activity. On returning
 * here, a toast gives the apple count if the game was ended through Back.
 */
package bsp.eclair.collectapples;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import bsp.android.AndroidHelper;
import bsp.eclair.collectapples.levels.LevelAargh;
import bsp.eclair.collectapples.levels.LevelEasy;
import bsp.eclair.collectapples.levels.LevelHard;
import bsp.eclair.collectapples.levels.LevelMedium;

public class ActivityMain extends Activity implements View.OnClickListener {
	
	protected static final String STR_GAME_ACTIVITY_NAME = "ActivityGame";
	protected static final String STR_PACKAGE_NAME = "bsp.eclair.collectapples";
	
	protected MainApplication mApplication;
	protected Button buttonLevelEasy;
	protected Button buttonLevelMedium;
	protected Button buttonLevelHard;
	protected Button buttonLevelAargh;
	protected Button buttonExit;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("Collect Apples");
        setContentView(R.layout.main);
        mApplication = (MainApplication)getApplication();
        
        // Cleared here so that the score toast in onResume appears only after a game that Back
        // ended, which sets this flag to true.
        MainApplication.bUserTerminate = false;
        MainApplication.mContext = this;
        
        buttonLevelEasy = (Button)findViewById(R.id.levelEasy);
        buttonLevelEasy.setOnClickListener(this);        
        buttonLevelMedium = (Button)findViewById(R.id.levelMedium);
        buttonLevelMedium.setOnClickListener(this);        
        buttonLevelHard = (Button)findViewById(R.id.levelHard);
        buttonLevelHard.setOnClickListener(this);        
        buttonLevelAargh = (Button)findViewById(R.id.levelAargh);
        buttonLevelAargh.setOnClickListener(this);        
        buttonExit = (Button)findViewById(R.id.exitGame);
        buttonExit.setOnClickListener(this);

    }
    
	@Override
	public void onClick(View v) {
		// Any click other than Exit starts the game, after picking the level that matches the
		// button.
		if (v == buttonExit) {
			this.finish();
		} else {
			if (v == buttonLevelEasy) {
				MainApplication.mCurrentLevel = new LevelEasy();
			} else if (v == buttonLevelMedium) {
				MainApplication.mCurrentLevel = new LevelMedium();
			} else if (v == buttonLevelHard) {
				MainApplication.mCurrentLevel = new LevelHard();
			} else if (v == buttonLevelAargh) {
				MainApplication.mCurrentLevel = new LevelAargh();
			}
			Intent in = new Intent();
			// The class name is the package plus the activity name, here
			// bsp.eclair.collectapples.ActivityGame.
			in.setClassName(STR_PACKAGE_NAME, STR_PACKAGE_NAME + '.' + STR_GAME_ACTIVITY_NAME);
			startActivity(in);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The count shown is the one left by the last game, because ActivityGame resets it only
		// when a game is created or started.
		if (MainApplication.bUserTerminate) {
			AndroidHelper.showToast(MainApplication.mContext, "Level Over. You collected " + MainApplication.mNumApplesCollected + " apples.", Toast.LENGTH_SHORT);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
}
