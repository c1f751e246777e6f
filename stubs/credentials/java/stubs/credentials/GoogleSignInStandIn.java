// Stand-in for the Google sign-in credential provider (a sign-in service, which is not rebuilt).
// androidx.credentials finds it through the manifest's CREDENTIAL_PROVIDER_KEY when the system has
// no credential service, as in tests. It signs in the account named by the "google.account"
// setting with an ID token from "google.id_token_url" (the service stand-in's /google/id_token),
// which the service's auth_google then accepts. With no account set it answers "no credential".
package stubs.credentials;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialProvider;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialUnsupportedException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.exceptions.NoCredentialException;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Signs in by posting the account from the google.account system property to google.id_token_url
 * on its own thread and wrapping the returned id_token in a GoogleIdTokenCredential; every result
 * or error goes through the caller's executor.
 */
public final class GoogleSignInStandIn implements CredentialProvider {
    /** The manifest's holder of the provider's meta-data; it is never bound. */
    public static final class Holder extends android.app.Service {
        @Override
        public android.os.IBinder onBind(android.content.Intent intent) {
            return null;
        }
    }

    public GoogleSignInStandIn(Context context) {
    }

    @Override
    public boolean isAvailableOnDevice() {
        // Always true here, unlike the Play services provider, which reports whether Google Play
        // services is present.
        return true;
    }

    @Override
    public void onGetCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal, Executor executor,
            CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        String account = System.getProperty("google.account");
        String tokenUrl = System.getProperty("google.id_token_url");
        if (account == null || tokenUrl == null) {
            executor.execute(() -> callback.onError(new NoCredentialException("No Google account on this device")));
            return;
        }
        new Thread(() -> {
            com.google.gson.JsonObject body = new com.google.gson.JsonObject();
            body.addProperty("email", account);
            Request post = new Request.Builder().url(tokenUrl).post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
            try (Response response = app.net.HttpClients.client().newCall(post).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                String idToken = com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject().get("id_token").getAsString();
                GoogleIdTokenCredential credential = new GoogleIdTokenCredential.Builder().setId(account).setIdToken(idToken).build();
                executor.execute(() -> callback.onResult(new GetCredentialResponse(credential)));
            } catch (Exception e) {
                executor.execute(() -> callback.onError(new GetCredentialUnknownException(e.getMessage())));
            }
        }).start();
    }

    @Override
    public void onCreateCredential(Context context, CreateCredentialRequest request, CancellationSignal cancellationSignal, Executor executor,
            CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        executor.execute(() -> callback.onError(new CreateCredentialUnsupportedException("The stand-in only signs in")));
    }

    @Override
    public void onClearCredential(ClearCredentialStateRequest request, CancellationSignal cancellationSignal, Executor executor,
            CredentialManagerCallback<Void, ClearCredentialException> callback) {
        // Reports success without clearing anything, whereas the Play services provider signs the
        // user out.
        executor.execute(() -> callback.onResult(null));
    }
}
