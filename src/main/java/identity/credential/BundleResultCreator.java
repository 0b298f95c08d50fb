/*
 * Moves a BundleResult through a parcel as one Bundle, field 1. writeToParcel brackets that field
 * in an object header. createFromParcel walks the fields up to the header's end, keeps field 1 and
 * discards the others by skipping their declared size.
 */
package identity.credential;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import safeparcel.SafeParcelWriter;

/**
 * SafeParcelable creator for the [BundleResult] class
 *
 */
public final class BundleResultCreator implements Parcelable.Creator<BundleResult> {
    static void writeToParcel(BundleResult result, Parcel parcel, int i) {
        int begin = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 1, result.getBundle(), false);
        SafeParcelWriter.finishObjectHeader(parcel, begin);
    }

    @Override
    public final BundleResult createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Null unless field 1 is present, in which case BundleResult is built with a null Bundle.
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int part = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(part) != 1) {
                SafeParcelReader.skipUnknownField(parcel, part);
            } else
                bundle = SafeParcelReader.createBundle(parcel, part);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BundleResult(bundle);
    }

    @Override
    public final BundleResult[] newArray(int size) {
        return new BundleResult[size];
    }
}
