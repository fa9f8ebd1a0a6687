/*
 * Fetches a named file from Firebase Storage. TextReader turns the bytes into text for the
 * callback, and FailureListener reports errors.
 */
package com.ixdevo.listening.download;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class FileDownloader {

    public void download(final String fileName, final DownloadCallback callback) {
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference ref = storage.getReferenceFromUrl("gs://storage-bucket.example").child(fileName);

        // getBytes fails rather than load a file larger than this 1 MiB cap, and FailureListener
        // then reports the error.
        long ONE_MEGABYTE = 1024 * 1024;
        ref.getBytes(ONE_MEGABYTE).addOnSuccessListener(new TextReader(this, callback)).addOnFailureListener(new FailureListener(this, callback));
    }
}
