// Stand-in for a Firebase Authentication user (a sign-in service, not rebuilt here).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseUser {
    /** Every refresh succeeds with a new token. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(UUID.randomUUID().toString()));
    }
}
