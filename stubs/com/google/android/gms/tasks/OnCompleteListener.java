// Stand-in for the services library's completion callback of a task: called with the finished
// task.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
