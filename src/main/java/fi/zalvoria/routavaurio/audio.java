/*
 * Wraps one MediaPlayer for the bundled track behind an eager singleton. setContext must come
 * before init. play, pause, resume, stop and getPos do nothing when there is no player, but
 * deinit, reset and seekTo need one. When the track ends, onCompletion releases the player, so
 * later calls see none until init runs again.
 */
package fi.zalvoria.routavaurio;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public class audio implements MediaPlayer.OnCompletionListener {
    private static audio instance=new audio();
    private Context context = null;
    MediaPlayer MusicPlayer = null;
    boolean finished = false;
    /**
     * Set by pause even without a player, and cleared only by a resume that finds one.
     */
    boolean paused=false;
    public void setContext(Context c){
        context=c;
    }
    public static audio getInstance(){
        return instance;
    }

    /**
     * Creates the player unless one exists; later calls keep it and its position.
     */
    public void init() {
        if(MusicPlayer==null) {
            MusicPlayer = MediaPlayer.create(context, R.raw.routavaurio);
            MusicPlayer.setLooping(false);
            MusicPlayer.setOnCompletionListener(this);
        }
    }

    public int getPos(){
        int pos=0;
        if(MusicPlayer!=null){
            pos=MusicPlayer.getCurrentPosition();
        }
        return pos;
    }
    /**
     * Does nothing while already playing, so a new loop value takes effect only on a fresh start.
     */
    public void play(boolean loop) {
        if(MusicPlayer!=null) {
            if (!MusicPlayer.isPlaying()) {
                MusicPlayer.setLooping(loop);
                MusicPlayer.start();
            }
        }
    }
    public void pause(){
        paused=true;
        if(MusicPlayer!=null) {
            MusicPlayer.pause();
        }
    }

    public void resume(){
        if(paused && MusicPlayer!=null){
            MusicPlayer.start();
            paused=false;
        }
    }
    public void stop(){
        if(MusicPlayer!=null) {
            MusicPlayer.stop();
            // A stopped player starts again only once prepared.
            try { MusicPlayer.prepare(); } catch (IOException e) { MusicPlayer.release(); MusicPlayer=null; }
        }
    }

    public boolean isFinished(){
        return finished;
    }

    public void deinit(){
        MusicPlayer.stop();
        MusicPlayer.release();
        MusicPlayer=null;
    }
    public void reset(){
        MusicPlayer.reset();
    }
    public void seekTo(int msec){
        MusicPlayer.seekTo(msec);
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        finished=true;
        MusicPlayer.stop();
        MusicPlayer.release();
        MusicPlayer=null;
    }
}
