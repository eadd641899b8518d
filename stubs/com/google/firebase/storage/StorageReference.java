/*
 * Stands in for Firebase Storage's StorageReference: one file under the data folder's storage/
 * (see FirebaseStorage).
 */
package com.google.firebase.storage;

import catalogue.CatalogueFolder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder p = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) p.append('/').append(segment);
        }
        return new StorageReference(p.toString());
    }

    /** Fails when the file is missing or larger than maxDownloadSizeBytes. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        try {
            byte[] bytes = CatalogueFolder.storageFile(path);
            if (bytes.length > maxDownloadSizeBytes) {
                return Tasks.forException(new IOException("The file at " + path + " is larger than " + maxDownloadSizeBytes + " bytes"));
            }
            return Tasks.forResult(bytes);
        } catch (IOException e) {
            return Tasks.forException(new IOException("Object does not exist at location " + path, e));
        }
    }
}
