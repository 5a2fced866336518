// Stand-in for Google sign-in on the device (the credential provider play-services-auth brings): answers a Google ID token request with an unsigned ID token for the account named by -Dgoogleid.account.
package stubs.device;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.CancellationSignal;
import android.os.IBinder;
import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialOption;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialUnsupportedException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * androidx.credentials takes it as the device's provider when a service of the app names it under the meta-data
 * key androidx.credentials.CREDENTIAL_PROVIDER_KEY (src/main/AndroidManifest.xml does) and the platform's own
 * credential service is absent.
 * Without the setting there is no Google account on the device: NoCredentialException.
 */
public final class GoogleAccountCredentialProvider implements androidx.credentials.CredentialProvider {

    public GoogleAccountCredentialProvider(Context context) {
    }

    /** The service the manifest declares to carry the provider's name; it is never started. */
    public static final class MetadataHolder extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Override
    public boolean isAvailableOnDevice() {
        return true;
    }

    @Override
    public void onGetCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                                Executor executor,
                                CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        String account = System.getProperty("googleid.account", "").trim().toLowerCase();
        for (CredentialOption option : request.getCredentialOptions()) {
            if (!option.getType().equals(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) || account.isEmpty())
                continue;
            GetGoogleIdOption google = GetGoogleIdOption.createFrom(option.getRequestData());
            GoogleIdTokenCredential credential = new GoogleIdTokenCredential.Builder()
                    .setId(account)
                    .setIdToken(idToken(account, google))
                    .build();
            executor.execute(() -> callback.onResult(new GetCredentialResponse(credential)));
            return;
        }
        executor.execute(() -> callback.onError(new NoCredentialException("No Google account on this device")));
    }

    /** An OpenID Connect ID token as Google issues it, left unsigned (alg none). */
    private static String idToken(String account, GetGoogleIdOption option) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject header = new JsonObject();
        header.addProperty("alg", "none");
        header.addProperty("typ", "JWT");
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", "https://accounts.google.com");
        claims.addProperty("azp", option.getServerClientId());
        claims.addProperty("aud", option.getServerClientId());
        // the same account always has the same subject
        claims.addProperty("sub", UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString());
        claims.addProperty("email", account);
        claims.addProperty("email_verified", true);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + 3600);
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        return base64.encodeToString(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    @Override
    public void onCreateCredential(Context context, CreateCredentialRequest request, CancellationSignal cancellationSignal,
                                   Executor executor,
                                   CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        executor.execute(() -> callback.onError(new CreateCredentialUnsupportedException("Google sign-in creates no credentials")));
    }

    @Override
    public void onClearCredential(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
                                  Executor executor,
                                  CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(() -> callback.onResult(null));
    }
}
