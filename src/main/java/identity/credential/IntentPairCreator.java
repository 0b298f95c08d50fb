/*
 * Parcels IntentPair as two nested parcelables, a PendingIntent as field 1 and an IxriVik2 as
 * field 2. On reading, each field id selects the matching CREATOR and other ids are skipped. After
 * ensureAtEnd, both values, null where absent, go to the IntentPair constructor.
 */
package identity.credential;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import safeparcel.SafeParcelWriter;

public final class IntentPairCreator implements Parcelable.Creator<IntentPair> {
    /**
     * Field 1 holds the pending intent and field 2 the IxriVik2; both are written with the same
     * flags i.
     */
    static void writeToParcel(IntentPair pair, Parcel parcel, int i) {
        int begin = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, pair.getIntent(), i, false);
        SafeParcelWriter.writeParcelable(parcel, 2, pair.getRiser(), i, false);
        SafeParcelWriter.finishObjectHeader(parcel, begin);
    }

    @Override
    public final IntentPair createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        PendingIntent intent = null;
        // Filled through IxriVik2.CREATOR, whose format governs field 2's contents; the loop
        // overwrites it if field 2 repeats.
        IxriVik2 riser = null;
        while (parcel.dataPosition() < end) {
            int part = SafeParcelReader.readHeader(parcel);
            int f = SafeParcelReader.getFieldId(part);
            if (f != 1) {
                if (f != 2) {
                    SafeParcelReader.skipUnknownField(parcel, part);
                } else
                    riser = SafeParcelReader.createParcelable(parcel, part, IxriVik2.CREATOR);
            } else
                intent = SafeParcelReader.createParcelable(parcel, part, PendingIntent.CREATOR);
        }
        // Throws when field parsing did not end exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IntentPair(intent, riser);
    }

    @Override
    public final IntentPair[] newArray(int size) {
        return new IntentPair[size];
    }
}
