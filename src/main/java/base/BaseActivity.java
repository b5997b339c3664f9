package base;

import android.app.Activity;

/**
 * The base of the app's screens: a plain platform Activity.
 */
public class BaseActivity extends Activity {
}
