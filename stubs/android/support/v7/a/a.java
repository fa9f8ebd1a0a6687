// Stand-in for the support library's ActionBar, under the obfuscated name the app calls. Each
// call is handed on to the framework's android.app.ActionBar.
package android.support.v7.a;

import android.app.ActionBar;

public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    // setDisplayHomeAsUpEnabled
    public void a(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    // setDisplayShowHomeEnabled
    public void b(boolean enabled) {
        actionBar.setDisplayShowHomeEnabled(enabled);
    }

    // setTitle from a string resource
    public void a(int resId) {
        actionBar.setTitle(resId);
    }

    // setTitle
    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }

    // show
    public void b() {
        actionBar.show();
    }

    // hide
    public void c() {
        actionBar.hide();
    }
}
