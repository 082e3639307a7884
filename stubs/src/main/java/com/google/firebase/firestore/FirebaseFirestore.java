// Stand-in for Cloud Firestore's FirebaseFirestore (the SDK is not served here): collections are
// folders under the data folder (system property "firebase.data", default stubs/firebase), their
// documents <id>.json files, subcollections folders inside <collection>/<document>/.
package com.google.firebase.firestore;

import java.io.File;

public class FirebaseFirestore {
    private static FirebaseFirestore sInstance;

    public static synchronized FirebaseFirestore getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseFirestore();
        }
        return sInstance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }

    static File dataRoot() {
        return new File(System.getProperty("firebase.data", "stubs/firebase"));
    }
}
