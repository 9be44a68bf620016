/*
 * Plays a scripted session instead of asserting: frame and tap counts come from system properties,
 * and each loop step is an optional touch, one draw and one looper idle. The final score, lives,
 * target count and bullet count are printed at the end.
 */
package com.alpha.paragunner;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start under Robolectric, Android's host here: launches GameActivity, draws the GameView
 * frame by frame onto a bitmap, taps where -Dtaps says (each "x,y" in turn, down for 10 of every
 * 20 frames), presses "Play again" at each game over, and writes the last frame to target/play.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	@Test
	public void play() throws Exception {
		// With no taps property, the split yields one empty string, so the modulo below never
		// divides by zero and an empty entry sends no touch.
		String[] taps = System.getProperty("taps", "").trim().split("\\s+");
		int frames = Integer.parseInt(System.getProperty("frames", "300"));
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		GameView view = activity.view;
		Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);
		int fired = 0;
		for (int f = 0; f < frames; f++) {
			// Each tap lasts 20 frames; with taps "100,200 300,400", frames 0 to 19 use the first,
			// 20 to 39 the second, and frame 40 wraps back to the first.
			String tap = taps[f / 20 % taps.length];
			if (!tap.isEmpty() && f % 10 == 0) {
				String[] xy = tap.split(",");
				// Down on the first frame of each 20-frame slot, up on its tenth.
				boolean down = f % 20 == 0;
				fired += down ? 1 : 0;
				long now = SystemClock.uptimeMillis();
				view.dispatchTouchEvent(MotionEvent.obtain(now, now, down ? MotionEvent.ACTION_DOWN
						: MotionEvent.ACTION_UP, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
			}
			view.draw(canvas);
			// Runs queued main-thread work before the dialog is looked for.
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog over = ShadowAlertDialog.getLatestAlertDialog();
			if (over != null && over.isShowing()) {
				System.out.println("frame " + f + ": game over, " + shadowOf(over).getMessage() + "; Play again");
				over.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		// Only the last frame is saved; FileOutputStream throws if the target directory doesn't
		// exist.
		try (FileOutputStream out = new FileOutputStream("target/play.png")) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("frames " + frames + ", taps " + fired + ": score " + Global.score + ", lives "
				+ Game.life + ", targets " + view.game.eb.moves.size() + ", bullets "
				+ ElementBoard.bullets.size() + "; picture in target/play.png");
	}
}
