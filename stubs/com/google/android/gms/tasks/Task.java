// Stand-in for the services library's task: the finished outcome of an operation, a result or an
// error, handed to listeners. The producers (see com.google.firebase.storage and .remoteconfig)
// make it once the outcome is known. Each listener is posted to the main looper, never called
// inside addOn..., so a listener added early or late fires the same way.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {

    private final T result;
    private final Exception error;

    public Task(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    /**
     * These tasks always exist already finished, so success only means that no error was given;
     * the library's task is also unsuccessful while running or canceled.
     */
    public boolean isSuccessful() {
        return error == null;
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
        if (error == null) {
            post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<T> addOnFailureListener(final OnFailureListener listener) {
        if (error != null) {
            post(() -> listener.onFailure(error));
        }
        return this;
    }

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        post(() -> listener.onComplete(this));
        return this;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
