// Stand-in for the services library's task: the outcome of an operation, handed to listeners.
// The producer (see com.google.firebase.storage) subclasses it and always delivers on the main
// thread, posted, so a listener added after the outcome is known still fires.
package com.google.android.gms.tasks;

public abstract class Task<T> {

    public abstract Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener);

    public abstract Task<T> addOnFailureListener(OnFailureListener listener);
}
