// Replacement for the Firebase Realtime Database client (its server can't be had here): the tree
// is read from the JSON file named by the system property firebase.database.json, else
// stubs/database.json, each time a query is listened to.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
