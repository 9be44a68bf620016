/*
 * A background cloud that drifts right by speed pixels per frame, positioned in sky coordinates
 * and drawn from a region of Global.clouds only when it overlaps Game.area. initNew scatters a
 * cloud inside the sky and startFirst places it just off the left edge. isOut tells the owning
 * board when it has drifted out of the sky.
 */
package com.alpha.paragunner;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Random;

public class Cloud {

	/**
	 * Sizing shared by every cloud; Game.reset rescales these values for screen density.
	 */
	public static int dp20 = 20;
	public static float speed = 0.5f;
	
	private RectF mArea = new RectF();
	private RectF temp = new RectF();
	private Rect cloud = new Rect();
	private Rect sky = new Rect();
	
	private Random rand = new Random();
	
	int height = 1, width = 1;
	
	public Cloud(Rect r, Rect sky) {
		cloud.set(r);
		this.sky.set(sky);
		
		// Height is from dp20 up to twice dp20 minus one, and width is double that; e.g. dp20 of
		// 40 gives 40 to 79 pixels tall.
		height = dp20 + rand.nextInt(dp20);
		width = height *2;
	}
		
	public void initNew() {
		// Math.abs keeps the bound positive when the cloud is larger than the sky; a zero
		// difference makes nextInt throw.
		int l = rand.nextInt(Math.abs(sky.width() - width));
		int t = rand.nextInt(Math.abs(sky.height() - height));
		mArea.set(l,t,l +width , t +height);
	}
	
	public void startFirst() {
		mArea.right =0;
		mArea.left = 0 - width ;
		// The bottom falls anywhere from sky.top to sky.bottom inclusive, so the top of the cloud
		// can sit above the sky.
		mArea.bottom = rand.nextInt(sky.bottom - sky.top + 1) + sky.top ;
		mArea.top = mArea.bottom  - height;
		
		setLoc();
	}
	
	public void draw(Canvas c) {
		if(Game.area.intersects(( int)mArea.left, (int)mArea.top,(int) mArea.right, (int)mArea.bottom)) {
			float l = mArea.left - Game.area.left;
			float t = mArea.top - Game.area.top;
			temp.set(l,t,l + mArea.width() , t +  mArea.height() );
			c.drawBitmap(Global.clouds, cloud, temp , null);			
		}
		setLoc();
	}
	
	public boolean isOut() { return !sky.intersects( (int)mArea.left, (int)mArea.top,(int) mArea.right, (int)mArea.bottom);	}
	
	public void setLoc() { mArea.offsetTo(mArea.left + speed, mArea.top); }
}
