// Stand-in for the remote config settings builder (obfuscated name): a(boolean) sets the
// developer-mode flag, a() builds the settings.
package com.google.firebase.c;

public class j {

    private boolean developerMode;

    public j a(boolean developerMode) {
        this.developerMode = developerMode;
        return this;
    }

    public ConfigSettings a() {
        return new ConfigSettings(developerMode);
    }
}
