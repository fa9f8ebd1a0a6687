// Stand-in for the remote config info object: a() gives the settings in force.
package com.google.firebase.c;

public class ConfigInfo {

    private final ConfigSettings settings;

    ConfigInfo(ConfigSettings settings) {
        this.settings = settings;
    }

    public ConfigSettings a() {
        return settings;
    }
}
