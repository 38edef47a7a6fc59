/*
 * Part of the stand-in for Amplify's Cognito sign-in (stubs/, not the app; see InMemoryAuthPlugin).
 * AWSCognitoAuthSession's constructor is Kotlin-internal to Amplify's Cognito plugin; Java reaches it,
 * so the in-memory plugin builds the sessions the app casts to through here.
 */
package com.drarino.stub.auth;

import com.amplifyframework.auth.AWSCognitoUserPoolTokens;
import com.amplifyframework.auth.AWSCredentials;
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession;
import com.amplifyframework.auth.result.AuthSessionResult;

final class CognitoSessions {

    private CognitoSessions() {
    }

    static AWSCognitoAuthSession session(
            boolean isSignedIn,
            AuthSessionResult<String> identityIdResult,
            AuthSessionResult<AWSCredentials> awsCredentialsResult,
            AuthSessionResult<String> userSubResult,
            AuthSessionResult<AWSCognitoUserPoolTokens> userPoolTokensResult) {
        return new AWSCognitoAuthSession(
                isSignedIn, identityIdResult, awsCredentialsResult, userSubResult, userPoolTokensResult);
    }
}
