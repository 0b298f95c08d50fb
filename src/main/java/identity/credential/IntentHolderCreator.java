/*
 * Parcels IntentHolder as one field, a PendingIntent stored as field 1. writeToParcel forwards the
 * caller's flags to the nested write. createFromParcel rebuilds the PendingIntent with its CREATOR
 * when it meets field 1 and skips any other field, then checks that it reached the object's end.
 */
package identity.credential;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import safeparcel.SafeParcelWriter;

/**
 * SafeParcelable creator for the [IntentHolder] class
 *
 */
public final class IntentHolderCreator implements Parcelable.Creator<IntentHolder> {
    static void writeToParcel(IntentHolder result, Parcel parcel, int i) {
        int begin = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, result.getPendingIntent(), i, false);
        SafeParcelWriter.finishObjectHeader(parcel, begin);
    }

    @Override
    public final IntentHolder createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null if field 1 is missing, and the holder is built with that null.
        PendingIntent intent = null;
        while (parcel.dataPosition() < end) {
            int part = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(part) != 1) {
                SafeParcelReader.skipUnknownField(parcel, part);
            } else
                intent = SafeParcelReader.createParcelable(parcel, part, PendingIntent.CREATOR);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IntentHolder(intent);
    }

    @Override
    public final IntentHolder[] newArray(int size) {
        return new IntentHolder[size];
    }
}
