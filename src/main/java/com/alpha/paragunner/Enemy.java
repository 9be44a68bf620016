/*
 * An enemy that wanders in four directions, fires toward the player's gun and falls when shot,
 * using frames cut from a five-column sheet in setImage. While alive and visible, draw paints the
 * gun and body in an order set by gunLeft and now and then asks Game to fire from it. Once dead it
 * falls at a raised SPEED, and half the time a separate para rect rises apart from the body. isOut
 * keeps the enemy until the body, and para when separated, have both left the sky.
 */
package com.alpha.paragunner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import java.util.Random;

public class Enemy extends Shooter {
	boolean isOffPara;
	Random r = new Random();
	public Rect[] fly = new Rect[5];
	int SPEED = 1;
	Rect para = new Rect();
	
	public Enemy(Context c) { super(c); }
	
	public void setImage(Bitmap enemy) {
		img = enemy;
		initFlies();
	}
	
	public void initFlies() {
		// Five equal columns: 0 and 1 for the living gun sides, 2 when dead without separating, 3
		// for the body and 4 for para after separating, as draw uses them.
		int w = img.getWidth() / fly.length;
		int h = img.getHeight();
		for (int i = 0; i < fly.length; i++) {
			fly[i] = new Rect(i*w, 0, i*w + w, h);
		}
	}

	public void draw(Canvas c) {
		if(!isImagesReady()) {
			Log.i("Shooter", "Images  Not Ready!");
			return;
		}
		
		if(!isDead && Game.area.intersects(mArea.left, mArea.top,mArea.right, mArea.bottom)) {
			
			// When the gun is on the left it is painted before the body, so the body overlaps it;
			// otherwise it is painted after.
			if(gunLeft ) {
				drawGun(c);
			}
			drawImageAdjusted(getNextFlyRect(), mArea,c);
			
			if(!gunLeft ) {
				drawGun(c);
			}
			
			// Fires in about one frame in 150, and only while the whole enemy is inside the
			// viewport; gunLeft then follows which half of the viewport the enemy is in.
			if(r.nextInt(150) == 75 && Game.area.contains(mArea)) {
				Game.newEnemyBullet(temp.centerX(), temp.centerY(),this);
				gunLeft = mArea.centerX() < Game.area.centerX() ;
			}
			
		} else {
		 if (isOffPara) {
				drawImageAdjusted(fly[3], mArea, c);
				drawImageAdjusted(fly[4], para, c);
		} else {
				drawImageAdjusted(fly[2], mArea, c);
			}
		}
		
		setLoc();
	}
	
	void drawImageAdjusted(Rect src, Rect dst, Canvas c) {
		// Maps sky coordinates to the screen by subtracting the viewport origin; e.g. sky left 700
		// with area left 540 draws at x 160.
		l = dst.left - Game.area.left;
		t = dst.top - Game.area.top;
		temp.set(l, t, l + dst.width(), t + dst.height());
		c.drawBitmap(img, src, temp, null);
	} 
	
	// DIRECTION: 0 left, 1 right, 2 up, 3 down
	void setLoc() {
		switch (DIRECTION) {
			case 0:  mArea.offsetTo(mArea.left - SPEED, mArea.top);	break;
			case 1:  mArea.offsetTo(mArea.left + SPEED, mArea.top); break;
			case 2: mArea.offsetTo(mArea.left, mArea.top - SPEED); break;
			case 3: mArea.offsetTo(mArea.left, mArea.top + SPEED); break;
		}
		
		// After death para moves up by SPEED while the body, with DIRECTION 3, moves down by it,
		// so the two separate.
		if(isDead) {  para.offsetTo(para.left , para.top  - SPEED); }
		
		 // A living enemy picks a new random direction in about one frame in 40, so it can also
		 // drift up or down.
		 if(!isDead && r.nextInt(40) == 20) {
		 DIRECTION = new Random().nextInt(4);}
	}
	
	Rect getNextFlyRect() { return fly[gunLeft ? 0 : 1 ]; }
	
	public void die() {
		isDead = true;
		DIRECTION = 3;
		SPEED = Global.pxFromDp(c, 5);
		Global.score += 10;
		// Half the time para separates; this chooses both the frames draw uses and the branch
		// isOut takes.
		isOffPara = r.nextInt(2) != 0;
		para.set(mArea);
		App.playSound(App.OHH);
	}
	
	public void startFly(Rect loc) {
		// Enemies heading left start just past the right edge of loc and those heading right just
		// before its left edge, at a random height.
		DIRECTION = r.nextInt(2) == 1 ? 0 : 1;
		width =Global.pxFromDp(c, 54);
		height = Global.pxFromDp(c, 65);
		
		// Math.abs keeps the bound positive if loc is shorter than the enemy.
		int t = r.nextInt(Math.abs(loc.height()- height));
		
		if(DIRECTION == 0) {
			mArea.set(loc.width(), t , width + loc.width() ,height +t);
		} else {
			mArea.set(0 - width, t, 0 , t + height);
		}
		
		setLoc();
	}
	
	public boolean isOut() {
			boolean out = true;
			if ( isDead && isOffPara) {
				if (Game.sky.intersects(mArea.left, mArea.top, mArea.right, mArea.bottom)
						|| Game.sky.intersects(para.left, para.top, para.right, para.bottom))
					out = false;
			} else {
				if (Game.sky.intersects(mArea.left, mArea.top, mArea.right, mArea.bottom))
					out = false;
			}
		return out;
	}

}
