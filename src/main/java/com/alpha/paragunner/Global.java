/*
 * Holds static state shared by all games: the score, sprites decoded from resources, and the
 * readiness flag Shooter.isImagesReady checks before drawing. It also has helpers that turn dp
 * into pixels and a screen point into a gun angle.
 */
package com.alpha.paragunner;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class Global {

	public static int score = 0;
	public static boolean imagesReady = false;

	public static Bitmap clouds, shooter, life;
	public static List<Bitmap> enemy_bmp = new ArrayList<Bitmap>();
	public static List<Bitmap> heli_bmp = new ArrayList<Bitmap>();
	public static List<Bitmap> bird_bmp = new ArrayList<Bitmap>();
	public static Drawable bomb, bullet, bullet_enemy, gunD;

	public static void loadBitMaps(Context c) {
		Resources res = c.getResources();
		clouds = BitmapFactory.decodeResource(res, R.drawable.clouds);
		shooter = BitmapFactory.decodeResource(res, R.drawable.shooter);
		life = BitmapFactory.decodeResource(res, R.drawable.life);
		// Each list is cleared before its one image is added, so loading again replaces the lists'
		// contents rather than growing them.
		enemy_bmp.clear();
		enemy_bmp.add(BitmapFactory.decodeResource(res, R.drawable.enemy));
		heli_bmp.clear();
		heli_bmp.add(BitmapFactory.decodeResource(res, R.drawable.helicopter));
		bird_bmp.clear();
		bird_bmp.add(BitmapFactory.decodeResource(res, R.drawable.bird));
		bomb = res.getDrawable(R.drawable.bomb);
		bullet = res.getDrawable(R.drawable.bullet);
		bullet_enemy = res.getDrawable(R.drawable.bullet_enemy);
		gunD = res.getDrawable(R.drawable.gun);
		imagesReady = true;
	}

	public static int pxFromDp(Context c, float dp) {
		// E.g. 80 dp at density 1.5 gives 120 px.
		return Math.round(dp * c.getResources().getDisplayMetrics().density);
	}

	/**
	 * Degrees for Canvas.rotate that turn an upright sprite at the gun's pivot toward (x, y) on
	 * the screen: 0 up, 90 right, 180 down.
	 */
	public static double getAngle(int x, int y) {
		// The horizontal offset goes first and the upward offset (pivot y minus y, since screen y
		// grows downward) second; a point 100 px right of the pivot gives atan2(100, 0) = 90, one
		// straight below gives 180.
		return Math.toDegrees(Math.atan2(x - Game.gunCenterX(), Game.gunCenterY() - y));
	}
}
