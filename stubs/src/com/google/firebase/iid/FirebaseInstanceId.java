// Stand-in for Firebase Cloud Messaging's com.google.firebase.iid.FirebaseInstanceId (a push
// service that cannot run off Google's servers): it hands out one token that it generates and
// keeps for the life of the process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    /**
     * A new UUID each process, whereas Firebase's token persists across runs.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
