/*
 * Keeps the live enemies, helicopters and birds, plus a static bullet list shared with the rest of
 * the game. Each drawBirds frame prunes items that are out, draws every mover and bullet, then may
 * add one new mover. checkHit separately matches bullets against the player and the movers,
 * marking each hitting bullet used so the next prune removes it.
 */
package com.alpha.paragunner;

import android.content.Context;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ElementBoard {
	/**
	 * Static so that any class can add shots through newBullet without holding a board.
	 */
	public static List<Bullet> bullets = new ArrayList<Bullet>();
	public static int score =0 ;

	final List<Shooter> moves = new ArrayList<Shooter>();
	private Random r = new Random();	
	Context context;

	public ElementBoard(Context context) {
		this.context = context;
		score =0;
	}

	public void initNext() {
		// While fewer than 15 movers exist, picks one of three kinds at random each frame; the
		// Global bitmap lists must be loaded, since get and size are called on them directly.
		if (moves.size() < 15)
			switch (r.nextInt(3)){
			case 0:
				Enemy m = new Enemy(context);
				m.setImage(Global.enemy_bmp.get(0));
				m.startFly(Game.sky);
				moves.add(m);
				break;
			case 1:
				Helicopter h = new Helicopter(context);
				h.setImage(Global.heli_bmp.get(r
						.nextInt(Global.heli_bmp.size())));
				h.startFly(Game.sky);
				moves.add(h);
				break;
			case 2:
				Bird b = new Bird(context);
				b.setImage(Global.bird_bmp.get(r.nextInt(Global.bird_bmp.size())));
				b.startFly(Game.sky);
				moves.add(b);
				break;
			}
	}
	
	public void drawBirds(Canvas c) {
		reset();
		for (int i = 0; i < moves.size(); i++) {
			moves.get(i).draw(c);
		}
		for (int i = 0; i < bullets.size(); i++) {
			bullets.get(i).draw(c);
		}
		initNext();
	}
	
	public void reset() {
		for (int i = 0; i < moves.size(); i++) {
			if (moves.get(i).isOut()) {
				moves.remove(i);
			}
		}
		for (int i = 0; i < bullets.size(); i++) {
			if (bullets.get(i).isOut()) {
				bullets.remove(i);
			}
		}
	}

	public static void newBullet(Bullet b) {
		bullets.add(b);
	}

	public void checkHit(Shooter s) {
		Bullet b;
		Shooter sr;
		
		for (int i = 0; i < bullets.size(); i++) {
			b = bullets.get(i);
			for (int j = 0; j < moves.size(); j++) {
				sr = moves.get(j);
				// Player death is tested first. A bullet that kills the player sets byBomb when it
				// is a Bomb; otherwise it kills the current mover if isHit reports a hit.
				if (s.willDie(b)) {
					s.die();
					s.byBomb = b instanceof Bomb;
					b.setUsed();
					
				} else if (sr.isHit(b)) {
					sr.die();
					b.setUsed();
				}
			}
		}
	}

}
