/*
 * Parcels SignInData as six fields: type string 1, data Bundle 2, options Bundle 3, origin string
 * 4, nonce string 5 and token string 6. createFromParcel reads field headers until the object's
 * end, routes each id through a switch and skips unknown ids. It checks that the end was hit
 * exactly, then passes the values to the constructor in the same order as the ids.
 */
package identity.credential;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import safeparcel.SafeParcelWriter;

public final class SignInDataCreator implements Parcelable.Creator<SignInData> {
    static void writeToParcel(SignInData data, Parcel parcel, int i) {
        int begin = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, data.getType(), false);
        SafeParcelWriter.writeBundle(parcel, 2, data.getData(), false);
        SafeParcelWriter.writeBundle(parcel, 3, data.getOptions(), false);
        SafeParcelWriter.writeString(parcel, 4, data.getOrigin(), false);
        // Field 4 is origin and field 5 is nonce, the opposite of ReferralRequestCreator, so code
        // copied between them needs its numbers checked.
        SafeParcelWriter.writeString(parcel, 5, data.getNonce(), false);
        SafeParcelWriter.writeString(parcel, 6, data.getToken(), false);
        SafeParcelWriter.finishObjectHeader(parcel, begin);
    }

    @Override
    public final SignInData createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // type, nonce and token start as empty strings rather than null, so a parcel lacking
        // fields 1, 5 or 6 still yields non-null values for them; data, options and origin stay
        // null when absent.
        String type = "";
        String nonce = "";
        String token = "";
        Bundle data = null;
        Bundle options = null;
        String origin = null;
        while (parcel.dataPosition() < end) {
            int part = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(part)) {
                case 1:
                    type = SafeParcelReader.createString(parcel, part);
                    break;
                case 2:
                    data = SafeParcelReader.createBundle(parcel, part);
                    break;
                case 3:
                    options = SafeParcelReader.createBundle(parcel, part);
                    break;
                case 4:
                    origin = SafeParcelReader.createString(parcel, part);
                    break;
                case 5:
                    nonce = SafeParcelReader.createString(parcel, part);
                    break;
                case 6:
                    token = SafeParcelReader.createString(parcel, part);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, part);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInData(type, data, options, origin, nonce, token);
    }

    @Override
    public final SignInData[] newArray(int size) {
        return new SignInData[size];
    }
}
