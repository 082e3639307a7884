// Stand-in for Cloud Firestore's DocumentReference: only the way down to a subcollection.
package com.google.firebase.firestore;

public class DocumentReference {
    private final String mPath;

    DocumentReference(String path) {
        mPath = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(mPath + "/" + collectionPath);
    }
}
