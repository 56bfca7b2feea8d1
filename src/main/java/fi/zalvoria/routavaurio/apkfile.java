/*
 * Keeps one eagerly created instance whose context is set through setContext; getInstance always
 * returns that same object.
 */
package fi.zalvoria.routavaurio;

import android.content.Context;

/**
 * Single shared instance that keeps the app's context.
 */
public class apkfile {
    private static apkfile instance=new apkfile();
    private Context context = null;
    public static apkfile getInstance(){
        return instance;
    }
    public void setContext(Context c){
        context=c;
    }
}
