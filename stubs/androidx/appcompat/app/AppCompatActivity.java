// Stand-in for androidx.appcompat's AppCompatActivity, which no registry here serves. MainActivity
// calls only Activity's members, so this is a plain Activity.
package androidx.appcompat.app;

/**
 * An empty subclass here, without AppCompatActivity's delegate, support action bar and AppCompat
 * theme check.
 */
public class AppCompatActivity extends android.app.Activity {
}
