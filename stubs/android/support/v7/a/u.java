// Stand-in for the support library's AppCompatActivity, under the obfuscated name the app calls:
// a(Toolbar) makes the toolbar the action bar, f() returns that action bar.
package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class u extends Activity {

    // Needs a theme without a window action bar, e.g. Theme.Material.Light.NoActionBar.
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    // Null when the activity has no action bar.
    public a f() {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return null;
        }
        return new a(actionBar);
    }
}
