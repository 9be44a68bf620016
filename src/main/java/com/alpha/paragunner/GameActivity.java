/*
 * Hosts one GameView as the whole screen, shows the game-over dialog that GameView asks for once
 * the gunner is dead, and keeps the sound and vibration checkboxes in the options menu in step
 * with App's flags.
 */
package com.alpha.paragunner;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

public class GameActivity extends Activity {

	GameView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the status bar only; the action bar stays for the menu.
		if (App.isFullScreen) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		view = new GameView(this);
		setContentView(view);
	}

	/**
	 * The dialog is not cancelable, so back or an outside tap can't close it; its one button plays
	 * a click and replaces the view's Game.
	 */
	void gameOver() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.game_over)
				.setMessage(getString(R.string.final_score, Global.score))
				.setCancelable(false)
				.setPositiveButton(R.string.play_again, (dialog, which) -> {
					App.playSound(App.CLICK);
					view.newGame();
				})
				.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.game, menu);
		// The checkboxes start from App's static flags, which outlive this activity.
		menu.findItem(R.id.sound).setChecked(App.soundOn);
		menu.findItem(R.id.vibrate).setChecked(App.vibrateOn);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.sound) {
			item.setChecked(App.soundOn = !App.soundOn);
		} else if (item.getItemId() == R.id.vibrate) {
			item.setChecked(App.vibrateOn = !App.vibrateOn);
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
