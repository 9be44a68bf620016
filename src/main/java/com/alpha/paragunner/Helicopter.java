package com.alpha.paragunner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import java.util.Random;

public class Helicopter extends Shooter {

	Random r = new Random();
	int SPEED;
	int fly_where = 0;
	/**
	 * The sprite sheet is two columns (left-facing, right-facing) of three rows; rows 0 and 1 are
	 * rotor frames, row 2 is the dead frame.
	 */
	public Rect[][] fly = new Rect[2][3];

	public Helicopter(Context c) {
		super(c);
		width = Global.pxFromDp(c, 80);
		height = Global.pxFromDp(c, 40);
		SPEED = Global.pxFromDp(c, 2);
	}

	public void setImage(Bitmap heli) {
		img = heli;
		initFlies();
	}

	public void initFlies() {
		int w = img.getWidth() / 2;
		// Three rows, from fly[0].length. A 240x120 sheet gives 120x40 frames.
		int h = img.getHeight() / fly[0].length;
		for (int i = 0; i < fly[0].length; i++) {
			fly[0][i] = new Rect(0, i * h, w, i * h + h);
			fly[1][i] = new Rect(w, i * h, w + w, i * h + h);
		}
	}

	public void startFly(Rect loc) {
		// 0 flies left, because setLoc subtracts SPEED, and picks sheet column 0. 1 flies right.
		DIRECTION = r.nextInt(2) == 1 ? 0 : 1;
		// A random top in [0, |sky height - height|), measured from the sky's top.
		int t = r.nextInt(Math.abs(loc.height() - height));
		// Enters just past the right edge flying left, or just before the left edge flying right.
		if (DIRECTION == 0) {
			mArea.set(loc.width(), t, width + loc.width(), height + t);
		} else {
			mArea.set(0 - width, t, 0, t + height);
		}
		setLoc();
	}

	public void draw(Canvas c) {
		if (!isImagesReady()) {
			Log.i("Shooter", "Images  Not Ready!");
			return;
		}

		// Drawn only while overlapping the view; subtracting the view's origin turns sky
		// coordinates into screen ones.
		if (Game.area.intersects(mArea.left, mArea.top, mArea.right, mArea.bottom)) {
			l = mArea.left - Game.area.left;
			t = mArea.top - Game.area.top;
			temp.set(l, t, l + mArea.width(), t + mArea.height());
			c.drawBitmap(img, getNextFlyRect(), temp, null);

			// Roughly 1 in 150 frames a bomb drops from the bottom centre, only while fully in view.
			if (!isDead && r.nextInt(150) == 75 && Game.area.contains(mArea)) {
				ElementBoard.newBullet(new Bomb(mArea.centerX() - Global.pxFromDp(this.c, 4), mArea.bottom, this.c));
			}
		}

		// Moves every frame, even off screen, so a target keeps flying until it leaves the sky.
		setLoc();
	}

	Rect getNextFlyRect() {
		// The rotor turns every frame.
		fly_where = fly_where == 0 ? 1 : 0;
		// A dead helicopter always shows row 2, whatever the rotor frame.
		return fly[DIRECTION == 0 ? 0 : 1][isDead ? 2 : fly_where];
	}

	void setLoc() {
		if (isDead) {
			// A dead helicopter drops straight down at the 8 dp per frame that die sets.
			mArea.offsetTo(mArea.left, mArea.top + SPEED);
		} else {
			mArea.offsetTo(mArea.left + (DIRECTION == 0 ? -SPEED : SPEED), mArea.top);
		}
	}

	public void die() {
		isDead = true;
		Global.score += 10;
		// The fall is four times the 2 dp cruise.
		SPEED = Global.pxFromDp(c, 8);
		App.playSound(App.PLANE_EXPLODE);
	}
}
