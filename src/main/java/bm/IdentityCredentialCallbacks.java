/*
 * Declares fifteen result callbacks, each taking a Status and one result object, and a Binder-side
 * Stub that turns incoming transactions back into those calls. The Stub's dispatch maps
 * transaction codes 1 to 15 one-to-one onto the fifteen methods; for each code it reads a Status
 * and then that code's result type from the parcel, runs checkHeader, and invokes the matching
 * callback. The Stub is abstract and only decodes, so a subclass supplies every callback body. Any
 * code outside 1 to 15 is refused by returning false, and no branch writes to the reply parcel.
 */
package bm;

import identity.credential.ClearCredentialsResult;
import identity.credential.ClearResult;
import identity.credential.CreateCredentialResponse;
import identity.credential.CredentialRecord;
import identity.credential.CredentialsResult;
import identity.credential.CreateResult;
import identity.credential.DeleteResult;
import identity.credential.GetCredentialResult;
import identity.credential.ListCredentialsResponse;
import identity.credential.PendingIntentResult;
import identity.credential.ProviderResponse;
import identity.credential.RegistrationResult;
import identity.credential.RevokeResult;
import identity.credential.SignInResult;
import identity.credential.ValidationResult;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import km.BinderStub;
import km.ParcelUtils;

/**
 * 身份凭证服务的回调接口
 */
public interface IdentityCredentialCallbacks extends IInterface{

    /**
     * 收到ProviderResponse时回调（事务码4）
     *
     * @param status           请求状态
     * @param providerResponse 结果
     */
    void onProviderResponse(Status status, ProviderResponse providerResponse) throws RemoteException;

    /**
     * 收到CreateCredentialResponse时回调（事务码12）
     *
     * @param status            请求状态
     * @param createCredentialResponse 结果
     */
    void onCreateCredentialResponse(Status status, CreateCredentialResponse createCredentialResponse) throws RemoteException;

    /**
     * 收到RegistrationResult时回调（事务码8）
     *
     * @param status   请求状态
     * @param response 结果
     */
    void onRegistrationResult(Status status, RegistrationResult response) throws RemoteException;

    /**
     * 收到ClearCredentialsResult时回调（事务码13）
     *
     * @param status 请求状态
     * @param response 结果
     */
    void onClearCredentials(Status status, ClearCredentialsResult response) throws RemoteException;

    /**
     * 收到ClearResult时回调（事务码14）
     *
     * @param status   请求状态
     * @param response 结果
     */
    void onClearResult(Status status, ClearResult response) throws RemoteException;

    /**
     * 收到DeleteResult时回调（事务码6）
     *
     * @param status   请求状态
     * @param response 结果
     */
    void onDeleteResult(Status status, DeleteResult response) throws RemoteException;

    /**
     * 收到CredentialsResult时回调（事务码11）
     *
     * @param status   请求状态
     * @param response 结果
     */
    void onCredentialsResult(Status status, CredentialsResult response) throws RemoteException;

    /**
     * 收到ListCredentialsResponse时回调（事务码1）
     *
     * @param status   请求状态
     * @param response 结果
     */
    void onListCredentials(Status status, ListCredentialsResponse response) throws RemoteException;

    /**
     * 收到RevokeResult时回调（事务码2）
     *
     * @param status   请求状态
     * @param response 结果
     */
    void onRevokeResult(Status status, RevokeResult response) throws RemoteException;

    /**
     * 收到SignInResult时回调（事务码7）
     *
     * @param status   请求状态
     * @param response 结果
     */
    void onSignInResult(Status status, SignInResult response) throws RemoteException;
    /**
     * 收到ValidationResult时回调（事务码5）
     *
     * @param status   请求状态
     * @param response 结果
     */
    void onValidationResult(Status status, ValidationResult response) throws RemoteException;

    /**
     * 收到CreateResult时回调（事务码10）
     *
     * @param status   请求状态
     * @param response 结果
     */
    void onCreateResult(Status status, CreateResult response) throws RemoteException;

    /**
     * 收到PendingIntentResult时回调（事务码15）
     *
     * @param status     请求状态
     * @param intentResult 结果
     */
    void onPendingIntent(Status status, PendingIntentResult intentResult) throws RemoteException;

    /**
     * 收到CredentialRecord时回调（事务码3）
     *
     * @param status        请求状态
     * @param credentialRecord 结果
     */
    void onCredentialRecord(Status status, CredentialRecord credentialRecord) throws RemoteException;

    /**
     * 收到GetCredentialResult时回调（事务码9）
     *
     * @param status        请求状态
     * @param getCredential 结果
     */
    void onGetCredential(Status status, GetCredentialResult getCredential) throws RemoteException;

    /**
     * Binder端实现，按事务码把数据分发给对应的回调方法
     */
    abstract class Stub extends BinderStub implements IdentityCredentialCallbacks {
        /**
         * Hands the callbacks interface descriptor to BinderStub; the Stub declares no fields, so
         * one instance holds no per-call state between dispatches.
         */
        public Stub() {
            super("com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks");
        }

        /**
         * Decodes one incoming transaction by its code; reply and flags are not used by any
         * branch, so callbacks send nothing back through the reply parcel.
         */
        @Override
        protected boolean dispatch(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Codes here follow numeric order 1 to 15, not the declaration order of the methods
            // above, so a new callback needs a code that is free in both this switch and the
            // interface Javadoc.
            switch (code) {
                // Code 1: the Status is read before the ListCredentialsResponse because values
                // must come off the parcel in the order the sender wrote them; swapping the two
                // reads would hand each CREATOR the other's bytes.
                case 1: {
                    final Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    final ListCredentialsResponse response =
                            ParcelUtils.readParcelable(data, ListCredentialsResponse.CREATOR);
                    // checkHeader runs after both reads and before the callback, so if it throws,
                    // onListCredentials is never called; every case keeps this same read, check,
                    // call order.
                    checkHeader(data);
                    onListCredentials(status, response);
                    // Returning true marks the code as handled; each of the fifteen cases returns
                    // true right after its callback returns.
                    return true;
                }

                case 2: {
                    final Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    final RevokeResult response =
                            ParcelUtils.readParcelable(data, RevokeResult.CREATOR);
                    checkHeader(data);
                    onRevokeResult(status, response);
                    return true;
                }

                case 3: {
                    final Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    final CredentialRecord response =
                            ParcelUtils.readParcelable(data, CredentialRecord.CREATOR);
                    checkHeader(data);
                    onCredentialRecord(status, response);
                    return true;
                }

                case 4: {
                    final Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    final ProviderResponse response =
                            ParcelUtils.readParcelable(data, ProviderResponse.CREATOR);
                    checkHeader(data);
                    onProviderResponse(status, response);
                    return true;
                }

                // Code 5 reads a ValidationResult; in every case the first read uses
                // Status.CREATOR, so only the second read and the callback differ between
                // branches.
                case 5: {
                    final Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    final ValidationResult response =
                            ParcelUtils.readParcelable(data, ValidationResult.CREATOR);
                    checkHeader(data);
                    onValidationResult(status, response);
                    return true;
                }

                case 6: {
                    final Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    final DeleteResult response =
                            ParcelUtils.readParcelable(data, DeleteResult.CREATOR);
                    checkHeader(data);
                    onDeleteResult(status, response);
                    return true;
                }

                case 7: {
                    final Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    final SignInResult response =
                            ParcelUtils.readParcelable(data, SignInResult.CREATOR);
                    checkHeader(data);
                    onSignInResult(status, response);
                    return true;
                }

                case 8: {
                    final Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    final RegistrationResult response =
                            ParcelUtils.readParcelable(data, RegistrationResult.CREATOR);
                    checkHeader(data);
                    onRegistrationResult(status, response);
                    return true;
                }

                // Code 9 passes its GetCredentialResult to onGetCredential; each case body sits in
                // its own braces, which lets every branch reuse the local names status and
                // response.
                case 9: {
                    final Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    final GetCredentialResult response =
                            ParcelUtils.readParcelable(data, GetCredentialResult.CREATOR);
                    checkHeader(data);
                    onGetCredential(status, response);
                    return true;
                }

                // Code 10 goes to onCreateResult with a CreateResult, separate from code 12's
                // CreateCredentialResponse and onCreateCredentialResponse; each CREATOR must stay
                // paired with its own code.
                case 10: {
                    final Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    final CreateResult response =
                            ParcelUtils.readParcelable(data, CreateResult.CREATOR);
                    checkHeader(data);
                    onCreateResult(status, response);
                    return true;
                }

                case 11: {
                    final Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    final CredentialsResult response =
                            ParcelUtils.readParcelable(data, CredentialsResult.CREATOR);
                    checkHeader(data);
                    onCredentialsResult(status, response);
                    return true;
                }

                case 12: {
                    final Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    final CreateCredentialResponse response =
                            ParcelUtils.readParcelable(data, CreateCredentialResponse.CREATOR);
                    checkHeader(data);
                    onCreateCredentialResponse(status, response);
                    return true;
                }

                case 13: {
                    final Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    final ClearCredentialsResult response =
                            ParcelUtils.readParcelable(data, ClearCredentialsResult.CREATOR);
                    checkHeader(data);
                    onClearCredentials(status, response);
                    return true;
                }

                // Codes 13 and 14 use different types and callbacks, ClearCredentialsResult to
                // onClearCredentials and ClearResult to onClearResult, so the two branches cannot
                // share one read.
                case 14: {
                    final Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    final ClearResult response =
                            ParcelUtils.readParcelable(data, ClearResult.CREATOR);
                    checkHeader(data);
                    onClearResult(status, response);
                    return true;
                }

                // Code 15 is the highest code handled; anything larger falls through to default.
                case 15: {
                    final Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    final PendingIntentResult response =
                            ParcelUtils.readParcelable(data, PendingIntentResult.CREATOR);
                    checkHeader(data);
                    onPendingIntent(status, response);
                    return true;
                }

                // Code 0, negative codes and anything above 15 return false without reading the
                // parcel or calling any callback.
                default:
                    return false;
            }
        }
    }
}
