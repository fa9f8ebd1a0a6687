// Stand-in helper: the finished task of one local object read. Each listener is posted to the
// main looper, never called inside addOn..., whether it is added early or late.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

final class ReadTask extends Task<byte[]> {

    private final byte[] bytes;
    private final Exception error;

    private ReadTask(byte[] bytes, Exception error) {
        this.bytes = bytes;
        this.error = error;
    }

    static ReadTask succeeded(byte[] bytes) {
        return new ReadTask(bytes, null);
    }

    static ReadTask failed(Exception error) {
        return new ReadTask(null, error);
    }

    @Override
    public Task<byte[]> addOnSuccessListener(final OnSuccessListener<? super byte[]> listener) {
        if (error == null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(bytes));
        }
        return this;
    }

    @Override
    public Task<byte[]> addOnFailureListener(final OnFailureListener listener) {
        if (error != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(error));
        }
        return this;
    }
}
