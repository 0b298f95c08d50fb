/*
 * Parcels HeatMapViewModel as a single boolean, field 1, taken from isEnabled and passed back to
 * the constructor on reading. The reader accepts fields in any order and skips ids other than 1.
 */
package identity.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import safeparcel.SafeParcelWriter;

public final class BooleanResultCreator implements Parcelable.Creator<HeatMapViewModel> {
    static void writeToParcel(HeatMapViewModel result, Parcel parcel, int i) {
        int begin = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, result.isEnabled());
        SafeParcelWriter.finishObjectHeader(parcel, begin);
    }

    @Override
    public final HeatMapViewModel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Remains false if field 1 is missing; if field 1 appears twice, the later value wins
        // because the loop overwrites it.
        boolean enabled = false;
        while (parcel.dataPosition() < end) {
            int part = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(part) != 1) {
                SafeParcelReader.skipUnknownField(parcel, part);
            } else
                enabled = SafeParcelReader.readBoolean(parcel, part);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new HeatMapViewModel(enabled);
    }

    @Override
    public final HeatMapViewModel[] newArray(int size) {
        return new HeatMapViewModel[size];
    }
}
