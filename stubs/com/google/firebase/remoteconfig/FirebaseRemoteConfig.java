// Stand-in for the remote config client, replacing the config server: a fetch really reads
// key=value pairs from the local properties file named by the system property remote.config.file
// (default stubs/sample/remote-config.properties, relative to the working directory); a missing or
// unreadable file fails the fetch. Fetched values take effect only when activateFetched()
// activates them, and getString(key) reads the active ones. Everything lives in the single
// instance.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class FirebaseRemoteConfig {

    static final String FILE_PROPERTY = "remote.config.file";
    static final String DEFAULT_FILE = "stubs/sample/remote-config.properties";
    private static final String TAG = "RemoteConfig";

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(false);
    private Properties fetched;
    private Properties active = new Properties();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        // The settings are only stored for getInfo, and developer mode changes nothing about
        // fetching here; in the library it lifts fetch throttling.
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    /**
     * Reads the file at once and keeps its values for activateFetched(). Every call reads the
     * file; the cache expiration is not used.
     */
    public Task<Void> fetch(long cacheExpiration) {
        String file = System.getProperty(FILE_PROPERTY, DEFAULT_FILE);
        Properties values = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            values.load(reader);
        } catch (IOException e) {
            Log.w(TAG, "Fetch failed, cannot read " + file + ": " + e);
            return new Task<>(null, e);
        }
        fetched = values;
        return new Task<>(null, null);
    }

    /** Makes the last fetched values the active ones; does nothing when nothing new was fetched. */
    public void activateFetched() {
        // Returns nothing, unlike the library's activateFetched, which returns whether fetched
        // values were activated.
        if (fetched != null) {
            active = fetched;
            fetched = null;
        }
    }

    /** The active value of the key, or "" when there is none. */
    public String getString(String key) {
        return active.getProperty(key, "");
    }
}
