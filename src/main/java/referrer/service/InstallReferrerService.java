/*
 * Defines a Binder interface with one call that sends a Bundle to another process and receives a
 * Bundle back. Stub.asInterface returns the local implementation when the binder has one
 * registered under the descriptor string. Otherwise it wraps the binder in Proxy, which writes the
 * argument into a parcel, runs the transaction and reads the reply.
 */
package referrer.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.BinderProxy;
import ipc.BinderStub;
import ipc.ParcelHelper;

public interface InstallReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle params) throws RemoteException;

    abstract class Stub extends BinderStub implements referrer.service.InstallReferrerService {
        public static referrer.service.InstallReferrerService asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy.
            if (binder == null) return null;
            IInterface localInterface
                    = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            if (localInterface instanceof referrer.service.InstallReferrerService)
                return (referrer.service.InstallReferrerService) localInterface;
            return new Proxy(binder);
        }

        public static class Proxy extends BinderProxy implements referrer.service.InstallReferrerService {
            Proxy(IBinder binder) {
                super(binder);
            }

            @Override
            public final Bundle getInstallReferrer(Bundle params) throws RemoteException {
                Parcel parcel = obtainParcel();
                ParcelHelper.writeBundle(parcel, params);
                parcel = transact(parcel);
                Bundle response = ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                // The reply is read fully into response before the parcel is recycled.
                parcel.recycle();
                return response;
            }
        }
    }
}
