/*
 * Converts BooleanHolder to and from the SafeParcelable layout. writeToParcel puts the enabled
 * flag as field 1 inside an object header. createFromParcel reads fields until the header's end,
 * keeps field 1, skips any other id and builds the holder from the result.
 */
package identity.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import safeparcel.SafeParcelWriter;

public final class BooleanHolderCreator implements Parcelable.Creator<BooleanHolder> {
    static void writeToParcel(BooleanHolder holder, Parcel parcel, int i) {
        int begin = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, holder.isEnabled());
        SafeParcelWriter.finishObjectHeader(parcel, begin);
    }

    @Override
    public final BooleanHolder createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Starts false, so a parcel without field 1 yields a disabled holder.
        boolean enabled = false;
        while (parcel.dataPosition() < end) {
            int part = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(part) != 1) {
                SafeParcelReader.skipUnknownField(parcel, part);
            } else
                enabled = SafeParcelReader.readBoolean(parcel, part);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BooleanHolder(enabled);
    }

    @Override
    public final BooleanHolder[] newArray(int size) {
        return new BooleanHolder[size];
    }
}
