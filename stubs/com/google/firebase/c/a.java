// Stand-in for the remote config client (obfuscated name), replacing the config server: a fetch
// really reads key=value pairs from the local properties file named by the system property
// remote.config.file (default stubs/sample/remote-config.properties, relative to the working
// directory); a missing or unreadable file fails the fetch. Fetched values take effect only when
// b() activates them, and a(key) reads the active ones. Everything lives in the single instance.
package com.google.firebase.c;

import android.util.Log;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class a {

    static final String FILE_PROPERTY = "remote.config.file";
    static final String DEFAULT_FILE = "stubs/sample/remote-config.properties";
    private static final String TAG = "RemoteConfig";

    private static a instance;

    private ConfigSettings settings = new ConfigSettings(false);
    private Properties fetched;
    private Properties active = new Properties();

    private a() {
    }

    public static synchronized a a() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    public void a(ConfigSettings settings) {
        this.settings = settings;
    }

    public ConfigInfo c() {
        return new ConfigInfo(settings);
    }

    /**
     * Reads the file at once and keeps its values for b(). Every call reads the file; the cache
     * expiration is not used.
     */
    public com.google.android.gms.c.e a(long cacheExpiration) {
        String file = System.getProperty(FILE_PROPERTY, DEFAULT_FILE);
        Properties values = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            values.load(reader);
        } catch (IOException e) {
            Log.w(TAG, "Fetch failed, cannot read " + file + ": " + e);
            return new FetchTask(false);
        }
        fetched = values;
        return new FetchTask(true);
    }

    /** Makes the last fetched values the active ones; does nothing when nothing new was fetched. */
    public void b() {
        if (fetched != null) {
            active = fetched;
            fetched = null;
        }
    }

    /** The active value of the key, or "" when there is none. */
    public String a(String key) {
        return active.getProperty(key, "");
    }
}
