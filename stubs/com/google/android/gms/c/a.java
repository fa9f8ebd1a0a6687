// Stand-in for the services library's completion listener of a task (obfuscated name): called
// with the finished task.
package com.google.android.gms.c;

public interface a {
    void a(e task);
}
