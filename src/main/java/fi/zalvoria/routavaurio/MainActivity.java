/*
 * Runs a full-screen activity that drives a native library and holds its music back until the user
 * accepts terms in a dialog. onCreate gives the activity to the apkfile and audio singletons,
 * installs the view, hides the system bars and builds the dialog. onPause and onResume pass the
 * lifecycle on to both the audio singleton and the view. The flags and the dialog are static, so
 * they outlive one activity instance in the same process, and a recreated activity skips the
 * dialog once terms were accepted.
 */
package fi.zalvoria.routavaurio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    // Used to load the 'routavaurio' library on application startup.
    static {
        System.loadLibrary("routavaurio");
    }
    boolean paused=false;
    view mView;
    /**
     * Static, so a recreated activity sees the same values: quitting stops onPause from pausing
     * the audio, and termsAccepted decides whether the dialog is shown.
     */
    static boolean reinitneeded, quitting, termsAccepted;
    /**
     * Static so that the static closeDialog can reach it; each onCreate replaces it with a dialog
     * bound to the new activity.
     */
    static AlertDialog alert;
    AlertDialog.Builder builder;

    /**
     * A native method that is implemented by the 'routavaurio' native library,
     * which is packaged with this application.
     */

    public static native int step(int keys);
    public static native void init(int width,int height);
    public static native void deinit();
    /**
     * Only cancels the dialog; the reference stays non-null, so a later onResume shows this same
     * dialog again rather than building one.
     */
    public static void closeDialog(){
        if(alert!=null){
            alert.cancel();
        }
    }
    public static boolean isReinitNeeded(){
        return reinitneeded;
    }
    public static boolean isQuitting(){return quitting;}
    public static boolean isTermsAccepted(){return termsAccepted;}
    public static void setTermsAccepted(boolean set){termsAccepted=set;}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset here because static fields keep their old values across activity instances in one
        // process.
        quitting=false;
        paused=false;
        // The audio singleton needs its context before init, which passes it to
        // MediaPlayer.create.
        apkfile.getInstance().setContext(this);
        audio.getInstance().setContext(this);
        mView=new view(getApplication());
        setContentView(mView);
        mView.setKeepScreenOn(true);
        // Lets content draw where the system bars sit; the bars are hidden, and a swipe shows them
        // only briefly.
        getWindow().setDecorFitsSystemWindows(false);
        WindowInsetsController windowInsetsController = getWindow().getInsetsController();
        if (windowInsetsController != null) {
            windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            windowInsetsController.setSystemBarsBehavior( WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        mView.setKeepScreenOn(true);
        // Ask the user to accept the terms before the music starts
        builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.popuptitle);
        builder.setMessage(R.string.popuptext);
        // Back presses and taps outside cannot dismiss it, so only a button closes it.
        builder.setCancelable(false);
        builder.setPositiveButton(
                R.string.play,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Start the music
                        setTermsAccepted(true);
                        // init builds the player only if none exists, so accepting again keeps the
                        // current player and its position.
                        audio.getInstance().init();
                        dialog.cancel();
                    }
                });
        builder.setNeutralButton(
                R.string.privacy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri link = Uri.parse(getResources().getString(R.string.privacyURL));
                        Intent intent = new Intent(Intent.ACTION_VIEW, link);
                        // An AlertDialog closes on any button click, so the dialog goes away here.
                        // On return from the viewer, onResume finds termsAccepted still false and
                        // shows the dialog again.
                        startActivity(intent);
                    }
                });
        alert = builder.create();
        if(!termsAccepted) alert.show();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog belongs to this activity's window; a recreated activity makes its own.
        closeDialog();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // While quitting, pause is skipped, so the audio paused flag is not set here and the next
        // resume has nothing to restart.
        if(!quitting) audio.getInstance().pause();
        mView.onPause();
        paused=true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only after a pause with a player present; on the first resume before
        // acceptance, no player exists and nothing happens.
        audio.getInstance().resume();
        mView.onResume();
        paused=false;
        if(!termsAccepted) {
            if (alert == null) {
                alert = builder.create();
                alert.show();
            } else {
                alert.show();
            }
        }
    }
}
