/*
 * A bird that moves sideways each frame until shot, then drops straight down, using the mArea,
 * DIRECTION, SPEED and isDead it inherits. setImage must run before draw, because the sprite
 * frames are cut from the bitmap there. Each draw paints the current frame only when the bird
 * overlaps the visible area, then moves it.
 */
package com.alpha.paragunner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

public class Bird extends Helicopter{
	
	public Rect[][] fly = new Rect[2][5];
   
   long change = 0;
   
   public Bird(Context c) {
		super(c);
		width =height =  Global.pxFromDp(c, 40) + r.nextInt(40) ;
		SPEED =  r.nextInt(6) + 2 ;
	}
	
   public void setImage(Bitmap bird) {
		img = bird;
		initFlies();
	}
	
   public void initFlies() {
		
		// The sheet has two columns, one per facing, and five rows; e.g. a 100x250 bitmap gives
		// 50x50 frames.
		int w = img.getWidth() / 2;
		int h = img.getHeight() /fly[0].length;
		
		for (int i = 0; i < fly[0].length; i++) {
			fly[0][i] = new Rect(0, i*h, w, i*h + h);
			fly[1][i] = new Rect(w, i*h, w + w, i*h + h);
		}
	}
   
   public void draw(Canvas c) {
		
		if(!isImagesReady()) {
			Log.i("Shooter", "Images  Not Ready!");
			return;
		}
		
		if(Game.area.intersects(mArea.left, mArea.top,mArea.right, mArea.bottom)) {
			l = mArea.left - Game.area.left;
			t = mArea.top - Game.area.top;
			temp.set(l, t, l+ mArea.width() , t + mArea.height());
			c.drawBitmap(img, getNextFlyRect() ,  temp ,null);
			
		}
		
		setLoc();
	}
   
   
   Rect getNextFlyRect() {
		change++;
		// Moves to the next wing frame every fifth draw and cycles rows 0 to 3; row 4 is the frame
		// used once isDead is set.
		if(change %5 ==0) fly_where++;
		
		if(fly_where > 3) fly_where =0;
		return fly [DIRECTION == 0 ?  0 : 1] [isDead ? 4 : fly_where];
	}
   
   
   void  setLoc() {
		
		if(isDead) {
			mArea.offsetTo( mArea.left , mArea.top + SPEED);
		} else {
		if(DIRECTION == 0) {	mArea.offsetTo( mArea.left - SPEED, mArea.top);	}
		else {	mArea.offsetTo(mArea.left + SPEED, mArea.top); }
		}
		
	}
   
   
   public void die() {
	    isDead = true;
		 Global.score+= 10;
		// A larger SPEED makes the dead bird fall faster; score and sound are applied on every
		// call.
		SPEED = Global.pxFromDp(c, 10);
		App.playSound(App.BIRD_DIE);
	}

}
