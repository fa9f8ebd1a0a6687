// Stand-in for a reference to an object in the cloud file store. Really reads the object from
// the local folder named by the system property storage.bucket.dir (default
// stubs/sample/bucket, relative to the working directory); the object's path is the file's path
// inside that folder.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {

    static final String BUCKET_DIR_PROPERTY = "storage.bucket.dir";
    static final String DEFAULT_BUCKET_DIR = "stubs/sample/bucket";

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        String trimmed = name;
        while (trimmed.startsWith("/")) {
            trimmed = trimmed.substring(1);
        }
        return new StorageReference(path.isEmpty() ? trimmed : path + "/" + trimmed);
    }

    /**
     * Reads the whole object at once. The task fails when the object is missing, unreadable or
     * larger than maxBytes; listeners get the outcome on the main thread.
     */
    public Task<byte[]> getBytes(long maxBytes) {
        File bucket = new File(System.getProperty(BUCKET_DIR_PROPERTY, DEFAULT_BUCKET_DIR));
        File file = new File(bucket, path);
        if (!file.isFile()) {
            // Failures carry plain IOExceptions here, where the library's getBytes fails with
            // StorageException codes such as object not found.
            return new Task<>(null, new IOException("Object does not exist: " + path
                    + " (looked for " + file.getPath() + ")"));
        }
        if (file.length() > maxBytes) {
            return new Task<>(null, new IOException("Object " + path + " is " + file.length()
                    + " bytes, more than the limit of " + maxBytes));
        }
        try {
            return new Task<>(Files.readAllBytes(file.toPath()), null);
        } catch (IOException e) {
            return new Task<>(null, new IOException("Could not read object " + path + ": "
                    + e.getMessage(), e));
        }
    }
}
