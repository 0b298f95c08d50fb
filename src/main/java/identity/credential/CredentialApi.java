/*
 * Declares four asynchronous calls that each take a request object and return a Play services
 * Task; each result type has a creator in this package.
 */
package identity.credential;

import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.tasks.Task;

/**
 * The API to sign in with a credential
 *
 */
public interface CredentialApi {
    Task<AppEvents> getPhoneNumberHintIntent(EmptyRequest request);

    Task<IntentPair> beginSignIn(ReferralRequest request);

    Task<IntentResult> getCredential(GetCredentialRequest request);

    Task<EmptyCredential> savePassword(CredentialData request);
}
