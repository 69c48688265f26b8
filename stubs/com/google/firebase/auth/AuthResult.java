// Stand-in for the result of a Firebase Authentication sign-in (a sign-in service, not rebuilt
// here).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
