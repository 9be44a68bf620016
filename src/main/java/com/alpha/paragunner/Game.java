/*
 * Runs one game session over three rectangles: sky is a world twice the screen size in each
 * dimension, area is a screen-sized viewport centred in it, and canvas is the screen itself. start
 * must receive the surface size before touches or drawing do anything. Each doDraw then paints the
 * background, clouds, movers and bullets, score, lives and finally the player, while checkHit
 * resolves collisions separately. Other classes reach shared state through statics such as area,
 * sky, life and shooter.
 */
package com.alpha.paragunner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;

public class Game {

	/**
	 * The constructor and reset both set this to 5, which is also the cap newLife enforces.
	 */
	public static int life = 4;
	public static Rect area = new Rect();
	public static Rect canvas = new Rect();
	public static Rect sky = new Rect();

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG
			| Paint.LINEAR_TEXT_FLAG);

	private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG
			| Paint.LINEAR_TEXT_FLAG);

	public int LIFE_WIDTH = 18;
	public int LIFE_HEIGHT = 39;
	public Rect lifeRect = new Rect();

	boolean isStarted = false;

	Context context;

	ElementBoard eb;

	CloudBoard cb;

	static Shooter shooter;

	public Game(Context context) {
		this.context = context;
		life = 5;
		paint.setColor(context.getResources().getColor(R.color.score));
		paint.setTextSize(Global.pxFromDp(context, 20));
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "joystix.otf"));
		bgPaint.setColor(context.getResources().getColor(R.color.background));

		eb = new ElementBoard(context);
		cb = new CloudBoard();

		shooter = new Shooter(context);
		shooter.setImage(Global.shooter);
	}

	public void reset() {
		life = 5;
		Global.score =0;
		LIFE_WIDTH = Global.pxFromDp(context, 18);
		LIFE_HEIGHT = Global.pxFromDp(context, 39);
		Cloud.dp20 = Global.pxFromDp(context, 20);
		Cloud.speed = 0.5f * context.getResources().getDisplayMetrics().density;
	}

	public void start(Rect r) {
		canvas.set(r);
		area.set(r);
		// The world is twice the screen in each dimension, e.g. 1080x1920 gives 2160x3840.
		sky.set(0, 0, r.width() * 2, r.height() * 2);
		cb.init(sky);
		resetGameArea();
		shooter.startFly(area);
		isStarted = true;
	}

	void resetGameArea() {
		// Centres the viewport; with the numbers above, area moves to 540,960.
		int l = sky.width() / 2 - area.width() / 2;
		int t = sky.height() / 2 - area.height() / 2;
		area.offsetTo(l, t);
	}

	void doTouchEvent(MotionEvent event) {
		if (isStarted) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				shooter.startMove((int) event.getX(), (int) event.getY());

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				shooter.stopMoving();
			}
		}
	}

	public void doDraw(Canvas canvas) {

		if (Global.imagesReady && isStarted) {
			drawBackground(canvas);
			cb.drawClouds(canvas);
			eb.drawBirds(canvas);
			drawScore(canvas);
			drawLife(canvas);
			shooter.draw(canvas);
		} else
			Log.i("BirdHunt", "!mImagesReady, returning");
	}

	public void drawLife(Canvas c) {
		lifeRect.set(5, 5, LIFE_WIDTH + 5, LIFE_HEIGHT + 5);

		// Draws one icon per remaining life, left to right from the top-left corner, each
		// LIFE_WIDTH apart.
		for (int i = 0; i < life; i++) {
			c.drawBitmap(Global.life, null, lifeRect, null);
			lifeRect.offsetTo(lifeRect.left + LIFE_WIDTH, 5);
		}
	}
	
	public static void newLife() {
		if(!isLifeMax()) {
			life++;
		}
	}
	
	public static boolean isLifeMax() {
		return life >= 5;
	}

	void drawScore(Canvas c) {
		String score = "Score " + Global.score;
		Rect bounds = new Rect();
		paint.getTextBounds(score, 0, score.length(), bounds);
		// Right-aligns the text with a 5-pixel margin and places its baseline one text height
		// below the top.
		c.drawText(score, c.getWidth() - bounds.width() - 5,
				bounds.height() + 5, paint);
	}

	private void drawBackground(Canvas c) {
		c.drawRect(c.getClipBounds(), bgPaint);
	}

	public void checkHit() {
			eb.checkHit(shooter);
	}

	public static void newEnemyBullet(int x1, int y1, Enemy e) {
		// The angle comes from the enemy's screen position via Global.getAngle and also aims that
		// enemy's gun; the shot itself is created through the player's Shooter with the own flag
		// false.
		double rotate = Global.getAngle(x1, y1);
		e.gunDir = rotate;
		shooter.newBullet(x1, y1, false, rotate);
		Log.i("newEnemyBullet ", "new shot");
	}

	public static int gunCenterX() {
		return canvas.centerX();
	}

	public static int gunCenterY() {
		return canvas.centerY() + 8;
	}
}
