// Stand-in helper: the finished task of one remote config fetch. Each listener is posted to the
// main looper, never called inside a(listener).
package com.google.firebase.c;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.c.e;

final class FetchTask extends e {

    private final boolean successful;

    FetchTask(boolean successful) {
        this.successful = successful;
    }

    @Override
    public e a(final com.google.android.gms.c.a listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }

    @Override
    public boolean b() {
        return successful;
    }
}
