// Stand-in for the services library's task (obfuscated name): a(listener) adds a completion
// listener, b() tells whether the task succeeded. The producer (see com.google.firebase.c)
// subclasses it and calls listeners on the main thread, posted.
package com.google.android.gms.c;

public abstract class e {

    public abstract e a(a listener);

    public abstract boolean b();
}
