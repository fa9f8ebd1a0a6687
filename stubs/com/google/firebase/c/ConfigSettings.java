// Stand-in for the remote config settings: a() is the developer-mode flag.
package com.google.firebase.c;

public class ConfigSettings {

    private final boolean developerMode;

    ConfigSettings(boolean developerMode) {
        this.developerMode = developerMode;
    }

    public boolean a() {
        return developerMode;
    }
}
