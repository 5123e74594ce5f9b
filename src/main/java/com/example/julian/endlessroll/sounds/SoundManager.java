package com.example.julian.endlessroll.sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.entities.tools.ToolType;

/**
 * Plays the background music and the sound effects, as long as sound is on.
 */
public class SoundManager {

    public final BackgroundMusic backgroundMusic;

    private Context context;
    private SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    private boolean soundOn = true;

    public SoundManager(Context context) {
        this.context = context;
        this.backgroundMusic = new BackgroundMusic(MediaPlayer.create(context, R.raw.music));
        ToolType.RAMP.loadAllPlacingSounds(this);
    }

    /**
     * @return the id to play the sound with
     */
    public int loadSound(int resId) {
        return this.soundPool.load(this.context, resId, 1);
    }

    public void playSound(int soundId) {
        if (this.soundOn) {
            this.soundPool.play(soundId, 1, 1, 1, 0, 1);
        }
    }

    public boolean isSoundOn() {
        return this.soundOn;
    }

    /**
     * Off pauses the music and mutes the effects; on plays the music again.
     */
    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
        if (soundOn) {
            this.backgroundMusic.start();
        } else {
            this.backgroundMusic.pause();
        }
    }

    public void pause() {
        this.backgroundMusic.pause();
        this.soundPool.autoPause();
    }

    public void resume() {
        this.backgroundMusic.start();
        this.soundPool.autoResume();
    }

    public void destroy() {
        this.backgroundMusic.getPlayer().release();
        this.soundPool.release();
    }

    /**
     * The music, which only plays while sound is on.
     */
    public class BackgroundMusic {

        private MediaPlayer player;

        private BackgroundMusic(MediaPlayer player) {
            this.player = player;
        }

        public MediaPlayer getPlayer() {
            return this.player;
        }

        public void start() {
            if (soundOn) {
                this.player.start();
            }
        }

        private void pause() {
            if (this.player.isPlaying()) {
                this.player.pause();
            }
        }
    }
}
