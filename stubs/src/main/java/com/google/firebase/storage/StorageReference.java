// Stand-in for Firebase Storage's StorageReference: a path into the data folder; getBytes reads
// the file there (failing when it is missing or larger than asked).
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads a file from a local folder and returns an already finished Task, where the real SDK
 * downloads from a bucket asynchronously; toString always names a fixed "stub" bucket.
 */
public class StorageReference {
    private final String mPath;

    StorageReference(String path) {
        mPath = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(mPath.isEmpty() ? child : mPath + "/" + child);
    }

    public String getPath() {
        return "/" + mPath;
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File file = new File(FirebaseStorage.dataRoot(), mPath);
        try {
            if (!file.isFile()) {
                throw new FileNotFoundException("Object does not exist at location: " + mPath);
            }
            if (file.length() > maxDownloadSizeBytes) {
                throw new IOException("Object " + mPath + " is larger than " + maxDownloadSizeBytes + " bytes");
            }
            return Tasks.forResult(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StorageReference && ((StorageReference) o).mPath.equals(mPath);
    }

    @Override
    public int hashCode() {
        return mPath.hashCode();
    }

    @Override
    public String toString() {
        return "gs://stub/" + mPath;
    }
}
