/*
 * Defines the two sign-in jobs that LoginActivity launches as suspend blocks. Network work runs on
 * Dispatchers.IO, and resultOf wraps the outcome in a Result. After withContext the job continues
 * on the launching context, where exactly one of signedIn or signInFailed is called.
 */
package app.browser.core

import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.talrinix.browser.api.AuthResponse
import com.talrinix.browser.api.resultOf
import com.talrinix.browser.ui.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.os.Build
import android.provider.Settings

/** Email sign-in, as the login screen launches it: LoginRequest, then the account or the error. */
class SignInJob(
    val email: String, val password: String, val deviceId: String, val deviceName: String,
    val activity: LoginActivity, completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = withContext(Dispatchers.IO) {
            resultOf<AuthResponse>(LoginRequest(email, password, deviceId, deviceName, null).invoke(this, null))
        }
        result.onSuccess { activity.signedIn(it) }.onFailure { activity.signInFailed(it) }
    }
}

/**
 * Google sign-in: the credential provider's Google ID token, then GoogleLogin with this device's
 * id and name, then the account or the error.
 */
class GoogleSignInJob(val activity: LoginActivity, val request: GetCredentialRequest, completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching {
            // getCredential suspends while the system sign-in sheet is shown. A cancel, no
            // matching credential, or credential data that is not a Google ID token all throw and
            // become a failure.
            val credential = CredentialManager.create(activity).getCredential(activity, request).credential
            GoogleIdTokenCredential.createFrom(credential.data).idToken
        }.mapCatching { idToken ->
            val deviceId = Settings.Secure.getString(activity.contentResolver, "android_id") ?: "unknown"
            withContext(Dispatchers.IO) {
                resultOf<AuthResponse>(GoogleLogin(idToken, deviceId, Build.MANUFACTURER + " " + Build.MODEL, null).invoke(this, null))
            }.getOrThrow()
        }
        result.onSuccess { activity.signedIn(it) }.onFailure { activity.signInFailed(it) }
    }
}
