// Stand-in for a Firebase Authentication ID token (a sign-in service, not rebuilt here).
package com.google.firebase.auth;

public class GetTokenResult {
}
