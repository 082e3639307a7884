// Stand-in for Firebase Storage's FirebaseStorage (the SDK is not served here): the bucket is the
// data folder (system property "firebase.data", default stubs/firebase); a path names a file there.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage sInstance;

    public static synchronized FirebaseStorage getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseStorage();
        }
        return sInstance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    static File dataRoot() {
        return new File(System.getProperty("firebase.data", "stubs/firebase"));
    }
}
