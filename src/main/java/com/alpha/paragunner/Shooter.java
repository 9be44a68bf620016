package com.alpha.paragunner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * The player's gunner, and the base of the targets that shoot back (Enemy, Helicopter).
 */
public class Shooter {
	/**
	 * Context. The Canvas parameter of draw is also named c, so drawGun must use this.c for the
	 * context.
	 */
	Context c;
	/** Where it is, in sky coordinates. */
	public Rect mArea = new Rect();
	/** Where it was last drawn, in screen coordinates. */
	Rect temp = new Rect();
	int l, t;
	Bitmap img;
	boolean isDead = false;
	int DIRECTION = 0;
	int width, height;
	boolean gunLeft = false;
	double gunDir = 0;
	/** Whether the last hit on the gunner was a bomb. */
	public boolean byBomb = false;

	boolean isMoving = false;
	int moveX, moveY;

	public Shooter(Context c) {
		this.c = c;
	}

	public void setImage(Bitmap b) {
		img = b;
	}

	boolean isImagesReady() {
		return Global.imagesReady && img != null;
	}

	public void startFly(Rect area) {
		isDead = false;
		// The gunner is 54x65 dp, centred in the given area.
		width = Global.pxFromDp(c, 54);
		height = Global.pxFromDp(c, 65);
		mArea.set(0, 0, width, height);
		mArea.offsetTo(area.centerX() - width / 2, area.centerY() - height / 2);
	}

	public void draw(Canvas c) {
		if (isMoving) {
			// The view drifts toward the touched side, never past the sky's edge.
			Game.area.offsetTo(
					Math.max(Game.sky.left, Math.min(Game.area.left + moveX, Game.sky.right - Game.area.width())),
					Math.max(Game.sky.top, Math.min(Game.area.top + moveY, Game.sky.bottom - Game.area.height())));
		}
		// The gunner stays at the view's centre, so its sky position follows the view.
		mArea.offsetTo(Game.area.centerX() - width / 2, Game.area.centerY() - height / 2);

		// On screen it is always centred on the canvas, whatever the view's position.
		l = Game.canvas.centerX() - width / 2;
		t = Game.canvas.centerY() - height / 2;
		temp.set(l, t, l + width, t + height);
		c.drawBitmap(img, null, temp, null);
		drawGun(c);
	}

	void drawGun(Canvas c) {
		// Save and restore keep the rotation from reaching anything drawn after the gun.
		c.save();
		c.rotate((float) gunDir, getGunCenterX(), getGunCenterY());
			// A 14x38 dp gun centred on the pivot, so it turns about its own middle.
			Global.gunD.setBounds(getGunCenterX() - Global.pxFromDp(this.c, 7), getGunCenterY() - Global.pxFromDp(this.c, 19),
				getGunCenterX() + Global.pxFromDp(this.c, 7), getGunCenterY() + Global.pxFromDp(this.c, 19));
		Global.gunD.draw(c);
		c.restore();
	}
	
	public int getGunCenterX() {
		return temp.centerX();
	}
	
	public int getGunCenterY() {
		// Gun pivot sits 8 pixels below the sprite centre.
		return temp.centerY() + 8;
	}

	/** A touch at (x, y) on the screen: turns the gun there, fires and drifts that way. */
	public void startMove(int x, int y) {
		gunDir = Global.getAngle(x, y);
		// The sound plays only when a bullet is made.
		if (newBullet(x, y, true, gunDir)) {
			App.playSound(App.FIRE);
		}
		int step = Global.pxFromDp(c, 3);
		// Each axis drifts by -step, 0 or +step. A touch right of and above the pivot gives
		// (+step, -step). A touch on the pivot sets isMoving but drifts nowhere.
		moveX = Integer.signum(x - Game.gunCenterX()) * step;
		moveY = Integer.signum(y - Game.gunCenterY()) * step;
		isMoving = true;
	}

	public void stopMoving() {
		isMoving = false;
	}

	/**
	 * A bullet between the gun's pivot and (x1, y1) on the screen: the gunner's flies toward the
	 * point, an enemy's from it. None on a line of no length, which Bullet.setSpeed can't stretch.
	 */
	public boolean newBullet(int x1, int y1, boolean own, double rotate) {
		// Screen to sky coordinates, by adding the view's origin.
		int x = Game.gunCenterX() + Game.area.left, y = Game.gunCenterY() + Game.area.top;
		x1 += Game.area.left;
		y1 += Game.area.top;
		if (x == x1 && y == y1) {
			return false;
		}
		ElementBoard.newBullet(own ? new Bullet(x, y, x1, y1, true, rotate, c)
				: new Bullet(x1, y1, x, y, false, rotate, c));
		return true;
	}

	/** Enemy fire, not spent yet, that meets the living gunner. */
	public boolean willDie(Bullet b) {
		return !b.isShooter() && meets(b);
	}

	/** The gunner's bullet, not spent yet, that meets this living target. */
	public boolean isHit(Bullet b) {
		return b.isShooter() && meets(b);
	}

	boolean meets(Bullet b) {
		return !b.isUsed && !isDead && Rect.intersects(mArea, b.mArea);
	}

	/** The gunner is hit: a life fewer, and dead at none. */
	public void die() {
		Game.life--;
		App.vibrate();
		// At or below zero, so a life count pushed past zero still ends the game.
		if (Game.life <= 0) {
			isDead = true;
			App.playSound(App.GAME_OVER);
		}
	}

	public boolean isOut() {
		// Out once no part of it overlaps the sky.
		return !Game.sky.intersects(mArea.left, mArea.top, mArea.right, mArea.bottom);
	}
}
