// Replacement for the Firebase Realtime Database client: a reference is the query of a whole node.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(String path) {
        super(path, null, 0);
    }
}
