/*
 * Holds process-wide audio, vibration and option state as statics. onCreate loads the sound
 * effects into a SoundPool, fetches the audio and vibrator services and calls Global.loadBitMaps.
 * After that, any class can call playSound or vibrate. Both helpers depend on onCreate having run
 * first, because the pool and services are only assigned there.
 */
package com.alpha.paragunner;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

public class App extends Application {
	public static final String TAG = "App";
	
	/**
	 * Keys for playSound; each is an index into soundMap, which initSounds fills.
	 */
	public static final int 
		CLICK =0, 
		OHH=1,
		BIRD_DIE=2,
		PLANE_EXPLODE=3,
		GAME_OVER=4,
		FIRE=5;
	
	static AudioManager audioManager   ;
	static Vibrator vibrator;
	private static SoundPool soundPool;
	private static int[] soundMap = new int[7];

	public static boolean soundOn = true;
	public static boolean vibrateOn = true;

	public static boolean isFullScreen = true;
	
	@Override
	public void onCreate() {
		super.onCreate();
		initSounds();
		 audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		 vibrator =  (Vibrator) getSystemService(Context.VIBRATOR_SERVICE) ;
		Global.loadBitMaps(this);
		
	}
	
	void initSounds(){
		// At most three sounds play at once on the music stream. load returns a sound ID that is
		// stored under its key, and play needs that ID rather than the key.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		soundMap[CLICK] = soundPool.load(this, R.raw.mouseclick, 1);
		soundMap[OHH] = soundPool.load(this, R.raw.ooh, 1);
		soundMap[BIRD_DIE] = soundPool.load(this, R.raw.bird_die, 1);
		soundMap[GAME_OVER] = soundPool.load(this, R.raw.gameover, 1);
		soundMap[PLANE_EXPLODE] = soundPool.load(this, R.raw.planecrash, 1);
		soundMap[FIRE] = soundPool.load(this, R.raw.gunfire, 1);
		 
	}
	
    public static final void playSound(int sound) {
    	 if(soundOn) {
    	    float streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    	    float streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    	    // Scales playback by the user's current music volume, e.g. level 9 of 15 gives 0.6 on
    	    // both channels.
    	    float volume = streamVolumeCurrent / streamVolumeMax;
    	    soundPool.play(soundMap[sound], volume , volume, 1, 0, 1f);
    	 }
    	} 
    
    public static void vibrate() {
   	 if(vibrateOn) {
   		 vibrator.vibrate(80);
   	 }
   	}   
	
}
