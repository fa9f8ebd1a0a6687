// Stand-in for the support library's AppCompatActivity: setSupportActionBar makes the toolbar the
// action bar, getSupportActionBar returns that action bar.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    // Needs a theme without a window action bar, e.g. Theme.Material.Light.NoActionBar.
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    // Null when the activity has no action bar.
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return null;
        }
        // Returns a new wrapper on each call. The support library returns the same ActionBar
        // object each time.
        return new ActionBar(actionBar);
    }
}
