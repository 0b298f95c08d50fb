/*
 * Client-side contract for a credential service: four request methods, each sending a callbacks
 * object, a request and a CredentialCallback, with results arriving later through
 * IdentityCredentialCallbacks. Stub.asInterface turns an IBinder into an implementation, returning
 * the local object when queryLocalInterface finds one of the right type and otherwise a Proxy. The
 * Proxy writes the three arguments in a fixed order into a parcel and transacts with codes 1, 6, 9
 * and 10; it reads no reply, so these calls return nothing directly.
 */
package bm;

import identity.credential.CreateRequest;
import identity.credential.ProviderDeleteRequest;
import identity.credential.ProviderRequest;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.identitycredentials.GetCredentialRequest;

import km.BinderProxy;
import km.BinderStub;
import km.ParcelUtils;

import ml.CredentialCallback;

/**
 * 身份凭证服务接口，结果通过IdentityCredentialCallbacks返回
 */
public interface IdentityCredentialService extends IInterface {
    /**
     * 发送CreateRequest（事务码9）
     *
     * @param callbacks 接收结果的回调
     * @param newCredentialRequest 请求
     * @param callback 随请求一起写入的数据
     */
    void createCredential(IdentityCredentialCallbacks callbacks,
                          CreateRequest newCredentialRequest, CredentialCallback callback) throws RemoteException;

    /**
     * 发送ProviderDeleteRequest（事务码10）
     *
     * @param callbacks 接收结果的回调
     * @param deleteRequest       请求
     * @param callback          随请求一起写入的数据
     */
    void deleteCredential(IdentityCredentialCallbacks callbacks,
                          ProviderDeleteRequest deleteRequest, CredentialCallback callback) throws RemoteException;

    /**
     * 发送GetCredentialRequest（事务码1）
     *
     * @param callbacks 接收结果的回调
     * @param getCredentialRequest 请求
     * @param callback             随请求一起写入的数据
     */
    void getCredential(IdentityCredentialCallbacks callbacks,
                       GetCredentialRequest getCredentialRequest, CredentialCallback callback) throws RemoteException;

    /**
     * 发送ProviderRequest（事务码6）
     *
     * @param callbacks 接收结果的回调
     * @param providerRequest      请求
     * @param callback             随请求一起写入的数据
     */
    void getCredentials(IdentityCredentialCallbacks callbacks,
                        ProviderRequest providerRequest, CredentialCallback callback) throws RemoteException;


     /**
      * 服务接口的Binder端
      */
    abstract class Stub extends BinderStub implements IdentityCredentialService {

        /**
         * 把IBinder转换为IdentityCredentialService接口
         *
         * @param binder 目标binder接口
         * @return 本地实现或远程代理，binder为null时返回null
         */
        public static IdentityCredentialService asInterface(IBinder binder) {
            // A null binder yields null rather than a Proxy, so callers must check the result
            // before use.
            if (binder == null) {
                return null;
            }

            // queryLocalInterface returns an object only for a binder registered in this process
            // under this descriptor; the instanceof check turns a local object of another type
            // into a Proxy as well.
            IInterface iface =
                    binder.queryLocalInterface(
                            "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
            if (iface instanceof IdentityCredentialService) {
                return (IdentityCredentialService) iface;
            }

            // Remote binders get a new Proxy on each call; nothing is cached here.
            return new Proxy(binder);
        }

        protected Stub() {
            super(null);
        }

        /**
         * 通过Binder转发调用的远程代理
         */
        public static class Proxy extends BinderProxy implements IdentityCredentialService {
            Proxy(IBinder binder) {
                super(binder, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
            }


            @Override
            public void createCredential(IdentityCredentialCallbacks callbacks, CreateRequest newCredentialRequest, CredentialCallback callback) throws RemoteException {
                // The callbacks object goes first as an interface, then the request, then the
                // CredentialCallback; the receiving side must read them in this same order for
                // code 9.
                Parcel data = obtainParcel();
                ParcelUtils.writeStrongInterface(data, callbacks);
                ParcelUtils.writeParcelable(data, newCredentialRequest);
                ParcelUtils.writeParcelable(data, callback);
                transact(9, data);
            }

            @Override
            public void deleteCredential(IdentityCredentialCallbacks callbacks, ProviderDeleteRequest deleteRequest, CredentialCallback callback) throws RemoteException {
                Parcel data = obtainParcel();
                ParcelUtils.writeStrongInterface(data, callbacks);
                ParcelUtils.writeParcelable(data, deleteRequest);
                ParcelUtils.writeParcelable(data, callback);
                // Delete writes the same three-part layout as create, so only the code, 10 against
                // 9, tells the two calls apart.
                transact(10, data);
            }

            @Override
            public void getCredential(IdentityCredentialCallbacks callbacks, GetCredentialRequest getCredentialRequest, CredentialCallback callback) throws RemoteException {
                Parcel data = obtainParcel();
                ParcelUtils.writeStrongInterface(data, callbacks);
                ParcelUtils.writeParcelable(data, getCredentialRequest);
                ParcelUtils.writeParcelable(data, callback);
                // getCredential and getCredentials differ only in request type and code, 1 against
                // 6; the callbacks and CredentialCallback slots are written the same way.
                transact(1, data);
            }

        @Override
            public void getCredentials(IdentityCredentialCallbacks callbacks, ProviderRequest providerRequest, CredentialCallback callback) throws RemoteException {
                Parcel data = obtainParcel();
                ParcelUtils.writeStrongInterface(data, callbacks);
                ParcelUtils.writeParcelable(data, providerRequest);
                ParcelUtils.writeParcelable(data, callback);
                transact(6, data);
            }
        }
    }
}
