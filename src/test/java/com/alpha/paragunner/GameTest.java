/*
 * Robolectric tests that drive the real activity and view with native graphics: each frame is a
 * view.draw onto an offscreen bitmap, and touches go through dispatchTouchEvent. Results are read
 * from static game state (Game, Global, ElementBoard, App) and from screen pixels. That state is
 * static and outlives an activity, so setup clears bullets and turns sound and vibration back on
 * before each launch.
 */
package com.alpha.paragunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

	GameActivity activity;
	GameView view;
	Bitmap screen;

	@Before
	public void start() {
		App.soundOn = App.vibrateOn = true;
		ElementBoard.bullets.clear();
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// Runs queued main-thread work so the view is laid out and has a size before the bitmap is
		// made from it.
		shadowOf(Looper.getMainLooper()).idle();
		view = activity.view;
		screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
	}

	void frame() {
		// View.draw runs onDraw, which draws, checks hits and then either asks for game over or
		// invalidates, so one call is one game frame.
		view.draw(new Canvas(screen));
	}

	void touch(int action, int x, int y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/**
	 * Reads App's private SoundPool by reflection so its Robolectric shadow can report which sound
	 * resources were played.
	 */
	static boolean played(int sound) throws Exception {
		Field pool = App.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(sound);
	}

	/** Never turns, and shoots or bombs on the first frame only. */
	static Random firesOnce() {
		// Every nextInt returns 0 except the first nextInt(150), which returns 75, the roll
		// Helicopter.draw needs to drop a bomb; the paratrooper test relies on the same roll
		// making Enemy fire.
		return new Random() {
			int shots = 1;
			public int nextInt(int bound) { return bound == 150 && shots-- > 0 ? 75 : 0; }
		};
	}

	@Test
	public void startShowsTheGameFullScreen() {
		frame();
		assertTrue(view.game.isStarted);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The sky is twice the screen each way, and the visible area starts centred in it.
		assertEquals(new Rect(0, 0, 2 * view.getWidth(), 2 * view.getHeight()), Game.sky);
		assertEquals(Game.sky.centerX(), Game.area.centerX());
		Bitmap gun = ((BitmapDrawable) Global.gunD).getBitmap();
		// Samples the gun bitmap at (7, 19), the half sizes its bounds use in dp, and expects that
		// colour at the pivot; gunDir is still 0, so no rotation moves it.
		assertEquals(gun.getPixel(7, 19), screen.getPixel(Game.gunCenterX(), Game.gunCenterY()));
		for (int i = 0; i < 5; i++) {
			// Five life icons sampled 18 px apart: x = 14, 32, 50, 68, 86 at y = 24.
			assertEquals(Global.life.getPixel(9, 19), screen.getPixel(14 + 18 * i, 24));
		}
		int sky = 0, score = 0;
		for (int x = 0; x < view.getWidth(); x++) {
			for (int y = 0; y < view.getHeight(); y++) {
				sky += screen.getPixel(x, y) == activity.getColor(R.color.background) ? 1 : 0;
				score += y < 30 && x > view.getWidth() - 120 && screen.getPixel(x, y) == activity.getColor(R.color.score) ? 1 : 0;
			}
		}
		// Over a quarter of the screen must be bare background, and over 20 score-coloured pixels
		// must lie in the top-right 120-by-30 corner.
		assertTrue(sky > view.getWidth() * view.getHeight() / 4 && score > 20);
	}

	@Test
	public void targetsEnterFlyAndLeave() {
		List<Shooter> moves = view.game.eb.moves;
		Set<Class<?>> kinds = new HashSet<Class<?>>();
		// A target counts only if it is still on the board one frame after it was seen; across 300
		// frames all three kinds must appear, and the board never holds more than 15.
		for (int f = 0; f < 300; f++) {
			List<Shooter> before = new ArrayList<Shooter>(moves);
			frame();
			assertTrue(moves.size() <= 15);
			for (Shooter s : before) if (moves.contains(s)) kinds.add(s.getClass());
		}
		assertEquals(Set.of(Enemy.class, Helicopter.class, Bird.class), kinds);
		Shooter gone = moves.get(0);
		// Right of the sky, Shooter.isOut is true, and the next frame is expected to drop the
		// target.
		gone.mArea.offsetTo(Game.sky.right + 100, 0);
		frame();
		assertFalse(moves.contains(gone));
	}

	@Test
	public void touchTurnsFiresAndDrifts() throws Exception {
		int x = Game.gunCenterX(), y = Game.gunCenterY();
		// A touch 100 px right of the pivot gives an angle of 90, one own bullet and the gunfire
		// sound.
		touch(MotionEvent.ACTION_DOWN, x + 100, y);
		assertEquals(90, Game.shooter.gunDir, 0.01);
		assertEquals(1, ElementBoard.bullets.size());
		assertTrue(ElementBoard.bullets.get(0).isShooter());
		assertTrue(played(R.raw.gunfire));
		int left = Game.area.left;
		frame();
		assertTrue(Game.area.left > left);
		// Holding the touch for 100 more frames brings the area to the sky's right edge and no
		// further, through the clamp in Shooter.draw.
		for (int f = 0; f < 100; f++) frame();
		assertEquals(Game.sky.right, Game.area.right);
		touch(MotionEvent.ACTION_UP, x + 100, y);
		// Up-left lowers both the x and y steps, so left and top fall below where the centred
		// start put them.
		touch(MotionEvent.ACTION_DOWN, x - 100, y - 100);
		left = Game.area.left;
		frame();
		assertTrue(Game.area.left < left && Game.area.top < Game.sky.centerY() - Game.area.height() / 2);
		touch(MotionEvent.ACTION_UP, x - 100, y - 100);
		Rect still = new Rect(Game.area);
		frame();
		assertEquals(still, Game.area);
		ElementBoard.bullets.clear();
		// A touch on the pivot itself makes a line of no length, so newBullet returns false and
		// adds nothing.
		touch(MotionEvent.ACTION_DOWN, x, y);
		assertTrue(ElementBoard.bullets.isEmpty());
	}

	@Test
	public void ownBulletKillsOneTargetWhichFalls() throws Exception {
		ElementBoard eb = view.game.eb;
		// Each target kind shares its exact box with a Bird listed after it, to show that one
		// bullet kills only the first.
		Shooter[] targets = { new Enemy(activity), new Helicopter(activity), new Bird(activity) };
		Bitmap[] images = { Global.enemy_bmp.get(0), Global.heli_bmp.get(0), Global.bird_bmp.get(0) };
		int[] sounds = { R.raw.ooh, R.raw.planecrash, R.raw.bird_die };
		for (int i = 0; i < targets.length; i++) {
			Shooter target = targets[i], other = new Bird(activity);
			target.setImage(images[i]);
			other.setImage(images[2]);
			target.startFly(Game.sky);
			touch(MotionEvent.ACTION_DOWN, Game.gunCenterX() + 100, Game.gunCenterY());
			// Bullets are not cleared between rounds, so round i's bullet sits at index i.
			Bullet b = ElementBoard.bullets.get(i);
			target.mArea.offsetTo(b.mArea.left, b.mArea.top);
			other.mArea.set(target.mArea);
			eb.moves.clear();
			eb.moves.add(target);
			eb.moves.add(other);
			view.game.checkHit();
			assertTrue(target.isDead && !other.isDead && b.isUsed);
			// Each kill is worth 10, so the running score reads 10, 20, 30.
			assertEquals(10 * (i + 1), Global.score);
			assertTrue(played(sounds[i]));
			int top = target.mArea.top;
			target.draw(new Canvas(screen));
			// One draw after dying must move the target down, as a falling target does.
			assertTrue(target.mArea.top > top);
		}
	}

	@Test
	public void paratrooperShootsAndHelicopterBombs() {
		ElementBoard eb = view.game.eb;
		Enemy e = new Enemy(activity);
		e.setImage(Global.enemy_bmp.get(0));
		e.startFly(Game.sky);
		e.r = firesOnce();
		e.mArea.offsetTo(Game.area.left + 10, Game.area.top + 10);
		eb.moves.add(e);
		frame();
		assertEquals(1, ElementBoard.bullets.size());
		assertFalse(ElementBoard.bullets.get(0).isShooter());
		assertEquals(Global.getAngle(e.temp.centerX(), e.temp.centerY()), e.gunDir, 0.01);
		// Frames pass until the shot costs a life, capped at 60, then 10 more confirm that only
		// one life is lost.
		for (int f = 0; f < 60 && Game.life == 5; f++) frame();
		for (int f = 0; f < 10; f++) frame();
		assertEquals(4, Game.life);
		assertTrue(shadowOf(App.vibrator).isVibrating());
		assertFalse(Game.shooter.byBomb);

		Helicopter h = new Helicopter(activity);
		h.setImage(Global.heli_bmp.get(0));
		h.startFly(Game.sky);
		h.r = firesOnce();
		// Centred over the view near its top, so the bomb dropped from its bottom centre starts
		// above the gunner.
		h.mArea.offsetTo(Game.area.centerX() - h.width / 2, Game.area.top + 5);
		eb.moves.add(h);
		frame();
		assertTrue(ElementBoard.bullets.get(ElementBoard.bullets.size() - 1) instanceof Bomb);
		for (int f = 0; f < 100 && Game.life == 4; f++) frame();
		assertEquals(3, Game.life);
		assertTrue(Game.shooter.byBomb);
	}

	@Test
	public void lastLifeEndsTheGameAndPlayAgainStartsANewOne() throws Exception {
		Global.score = 40;
		Game.life = 1;
		Game.shooter.die();
		assertTrue(played(R.raw.gameover));
		// Clearing the flag lets the later check show that onDraw stopped invalidating once the
		// gunner died.
		shadowOf(view).clearWasInvalidated();
		frame();
		assertFalse(shadowOf(view).wasInvalidated());
		AlertDialog over = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(over.isShowing());
		assertEquals("Score 40", shadowOf(over).getMessage().toString());
		Game old = view.game;
		over.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The click runs newGame; idling lets queued work finish before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(played(R.raw.mouseclick));
		assertNotSame(old, view.game);
		assertEquals(5, Game.life);
		assertEquals(0, Global.score);
		assertFalse(Game.shooter.isDead);
		frame();
		assertTrue(shadowOf(view).wasInvalidated());
	}

	@Test
	public void menuSwitchesSoundAndVibration() throws Exception {
		// A RoboMenu lets the test call the activity's menu callbacks directly.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.sound).isChecked() && menu.findItem(R.id.vibrate).isChecked());
		activity.onOptionsItemSelected(menu.findItem(R.id.sound));
		activity.onOptionsItemSelected(menu.findItem(R.id.vibrate));
		assertFalse(App.soundOn || menu.findItem(R.id.sound).isChecked());
		assertFalse(App.vibrateOn || menu.findItem(R.id.vibrate).isChecked());
		App.playSound(App.FIRE);
		App.vibrate();
		assertFalse(played(R.raw.gunfire) || shadowOf(App.vibrator).isVibrating());
		activity.onOptionsItemSelected(menu.findItem(R.id.sound));
		activity.onOptionsItemSelected(menu.findItem(R.id.vibrate));
		App.playSound(App.FIRE);
		App.vibrate();
		assertTrue(played(R.raw.gunfire) && shadowOf(App.vibrator).isVibrating());
	}

	@Test
	public void newLifeNeverPassesFive() {
		// newLife tops up to five and never beyond.
		Game.life = 4;
		Game.newLife();
		assertEquals(5, Game.life);
		Game.newLife();
		assertEquals(5, Game.life);
	}
}
