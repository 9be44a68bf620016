package com.alpha.paragunner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class GameView extends View {

	Game game;

	public GameView(Context context) {
		super(context);
		game = new Game(context);
	}

	/** Starts the game on the view's whole size; clouds get their dp sizes before the sky fills. */
	void startGame() {
		game.reset();
		game.start(new Rect(0, 0, getWidth(), getHeight()));
		invalidate();
	}

	/** Play again: bullets outlive a board, so each game gets a new Game. */
	void newGame() {
		game = new Game(getContext());
		startGame();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The first layout also lands here, so this is where the game starts; any later resize
		// restarts it.
		startGame();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each frame draws, then resolves hits.
		game.doDraw(canvas);
		game.checkHit();
		// Only a living gunner requests the next frame, so the loop stops at game over and the
		// dialog is asked for once.
		if (Game.shooter.isDead) {
			((GameActivity) getContext()).gameOver();
		} else {
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		game.doTouchEvent(event);
		return true;
	}
}
