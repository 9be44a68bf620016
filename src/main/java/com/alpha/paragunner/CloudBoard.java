/*
 * Owns the clouds over the sky rectangle. init slices the cloud sheet into five source regions and
 * fills the list with MAX_CLOUDS scattered clouds. Each drawClouds pass then draws every cloud,
 * drops those that have left the sky and sometimes adds one at the left edge. Global.clouds must
 * be loaded before init runs.
 */
package com.alpha.paragunner;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CloudBoard {
	public static final int MAX_CLOUDS = 50;
	private final List<Cloud> clouds = new ArrayList<Cloud>();

	public Rect sky = new Rect();
	private Random random = new Random();

	public Rect[] fly = new Rect[5];
		
	public void init(Rect r) {
		sky.set(r);
		loadClouds();
		newClouds();
	}
	
	private void loadClouds() {
		int w = Global.clouds.getWidth();
		// Five frames stacked vertically, each the full sheet width; e.g. a 200-pixel-tall sheet
		// gives 40-pixel rows.
		int h = Global.clouds.getHeight()/fly.length;
		for (int i = 0; i < fly.length; i++) {	fly[i] = new Rect(0, i*h, w, i*h + h);	}
	}
	
	public void resetClouds() {
		Cloud c;
		for (int i = 0; i < clouds.size(); i++) {
			c = clouds.get(i);
			if(c.isOut()) clouds.remove(c);
		}
		initNextClouds();
	}

	public void drawClouds(Canvas c) {
		if(clouds != null) {
			for (Cloud cl : clouds) {
				cl.draw(c);
			}
			resetClouds();
		}
	}

	public void newClouds() {
		clouds.clear();
		while(clouds.size()<MAX_CLOUDS) {
			Cloud c = new Cloud(fly[random.nextInt(fly.length)], sky);
			c.initNew();
			clouds.add(c);
		}
	}

	public void initNextClouds() {
		if(clouds.size()> MAX_CLOUDS  ) { return; }
		// About one chance in 80 per frame of a new cloud; the cap only blocks growth once the
		// list is already above MAX_CLOUDS.
		if(random.nextInt(80)==40) {
			Cloud c = new Cloud(fly[random.nextInt(fly.length)], sky);
			c.startFirst();
			clouds.add(c);
		}
	}
}
