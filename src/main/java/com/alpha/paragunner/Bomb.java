/*
 * An enemy bomb that falls straight down at a fixed speed while spinning, drawn from Global.bomb.
 * It keeps Bullet's area, off-screen check and used flag, but its overridden setLoc replaces the
 * line path with a vertical drop.
 */
package com.alpha.paragunner;

import android.content.Context;
import android.graphics.Canvas;

public class Bomb extends Bullet{

	int speed = 3;
	float rotate =0.0f;
	public Bomb(int x, int y ,Context c) {
		mArea.set(x, y, x + Global.pxFromDp(c, 8), y + Global.pxFromDp(c, 16));
		isOwn = false;
		speed = Global.pxFromDp(c, 3);
	}
	
	public void draw(Canvas c) {
		if(Game.area.intersects(mArea.left, mArea.top,mArea.right, mArea.bottom)) {
			l = mArea.left - Game.area.left;
			t = mArea.top - Game.area.top;
			temp.set(l , t  , l + mArea.width(), t + mArea.height());
			
			rotate += 10f;
			// Spins 10 degrees per frame and wraps to 0 after passing 360; save and restore keep
			// the rotation out of later draws.
			rotate = rotate > 360 ? 0  :rotate ;
			c.save();
			c.rotate( rotate , temp.centerX(), temp.centerY());
			Global.bomb.setBounds(temp);
			Global.bomb.draw(c);
			c.restore();
			
		}
		setLoc();
	}

	@Override
	void setLoc() {
		mArea.offsetTo(mArea.left , mArea.top + speed);
	}
}
