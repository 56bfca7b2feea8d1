/*
 * Runs the native frame loop on an OpenGL ES 2 surface. Touches set keys, a size change calls
 * MainActivity.init, and each frame either quits through MainActivity.deinit once the track has
 * ended or plays the music and passes keys to MainActivity.step. keys is volatile because the
 * touch handler writes it on the UI thread while the render thread reads it.
 */
package fi.zalvoria.routavaurio;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The full-screen surface that the native library draws on, and its own renderer: each frame
 * plays the music once a player exists and hands the touch state to the native step, until the
 * track has ended.
 */
public class view extends GLSurfaceView implements GLSurfaceView.Renderer {
    volatile int keys=0;
    public view(Context context){
        super(context);
        // Must come before setRenderer, which starts the render thread and fixes the context
        // version.
        setEGLContextClientVersion(2);
        setRenderer(this);
    }
    @Override
    public boolean onTouchEvent(MotionEvent e){
        // 1 while a finger is down, 0 once it lifts.
        keys=e.getActionMasked()==MotionEvent.ACTION_UP?0:1;
        // Consuming the down event is what makes the later up event reach this handler and reset
        // keys.
        return true;
    }
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config){
    }
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height){
        MainActivity.init(width,height);
    }
    @Override
    public void onDrawFrame(GL10 gl){
        // After quitting, every frame returns here, so deinit runs only once.
        if(MainActivity.isQuitting()) return;
        // Once the track has ended its player is released: quit, leaving the audio alone.
        if(audio.getInstance().isFinished()){
            // Set before deinit so that the next frame already stops at the first check.
            MainActivity.quitting=true;
            MainActivity.deinit();
            return;
        }
        audio.getInstance().play(false);
        MainActivity.step(keys);
    }
}
