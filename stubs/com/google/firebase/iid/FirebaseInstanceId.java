/*
 * Stand-in for Firebase's push-token service (the served firebase-iid no longer has getToken()).
 * It answers as before a token is issued: getToken() is null.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
