/*
 * A projectile that moves along a straight line from a start point to an end point by linear
 * interpolation on curr. The constructor stretches the end point so the path reaches half the
 * canvas size. Each draw paints the rotated sprite if it is visible, then advances curr by speed.
 * isOut marks the bullet for removal once it is used or has left Game.area.
 */
package com.alpha.paragunner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Bullet {
	public Rect mArea = new Rect();
	float speed = 0.04f;
	int l,t;
	Rect temp = new Rect();
	 double rotate=1;
	boolean isUsed  = false;
	float curr =0 ;
	float x1, x2, y1, y2;
	boolean isOwn;
	
	public Bullet() {
		
	}
	
	/**
	 * Own shots are 5x18 dp and enemy shots 2x10 dp; Game.canvas must already be set, because
	 * setSpeed measures against it.
	 */
	public Bullet(int startx, int starty, int endx,int endy, boolean own, double rotate , Context c) {
		if(own) {
			mArea.set(startx, starty, startx + Global.pxFromDp(c, 5), starty + Global.pxFromDp(c, 18));
		} else {
			mArea.set(startx, starty, startx + Global.pxFromDp(c, 2), starty + Global.pxFromDp(c, 10));
		}
		
		x1 = startx ; x2 = endx ; y1 = starty ; y2 = endy ;
		isOwn = own;
		this.rotate = rotate;
		setSpeed();
	}
			
	public void draw(Canvas c) {
		
		if(Game.area.intersects(mArea.left, mArea.top,mArea.right, mArea.bottom)) {
			l = mArea.left - Game.area.left;
			t = mArea.top - Game.area.top;
			temp.set(l , t  , l + mArea.width(), t + mArea.height());
			 
			c.save();
			c.rotate((float)rotate  , temp.centerX(), temp.centerY());
		
			if(isOwn) {
				Global.bullet.setBounds(temp);
				Global.bullet.draw(c);
			} else {
				Global.bullet_enemy.setBounds(temp);
				Global.bullet_enemy.draw(c);
			}
			
			c.restore();
		}
		setLoc();
	}
	
	// Pushes the end point along the line until it is half a canvas away from the start
	void setSpeed() {
		float xt = x2,  yt = y2;
				
		// Raises t in steps of 0.04, going past 1 beyond the given end point, until the distance
		// on either axis reaches half the canvas. E.g. with centerX 540 and dx 100 per unit of t,
		// t stops near 5.4. curr is then reset so flight begins at the start point.
		while(Math.abs(x1 - xt ) < Game.canvas.centerX()  &&
					  Math.abs(y1 - yt)  < Game.canvas.centerY()	) {
			curr+= speed;
			xt = getNextX(curr);
			yt = getNextY(curr);
		}
		
		x2 = xt;
		y2 = yt;
		curr=0;
	}
	
	void setLoc() {
			curr+= speed;
			// Once setSpeed has moved the end point, t runs from 0 to 1 over the whole path, so at
			// speed 0.04 a shot covers it in about 25 frames.
			mArea.offsetTo(getNextX(curr) ,getNextY(curr) );
	}
	
	int getNextX(float t) {  return (int) (( (1-t) *x1) + (t*x2)); }
	
	int getNextY(float t) { return (int)  (( (1-t) *y1) + ( t*y2));	}
	
	public void setUsed() { isUsed =true;}
	
	boolean isShooter() { return isOwn; }
			
	public boolean isOut() { return isUsed || !Game.area.intersects(mArea.left, mArea.top,mArea.right, mArea.bottom); }

}
