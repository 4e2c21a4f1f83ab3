// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (Google Sign-In): nobody
// stays signed in here, so signing out just completes.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Task<Void> signOut() {
        return new Task<>(null);
    }
}
