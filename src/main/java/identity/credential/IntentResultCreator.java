/*
 * Moves an IntentResult through a parcel as a single PendingIntent in field 1, written with the
 * caller's flags and rebuilt with PendingIntent.CREATOR. Reading walks field headers to the
 * object's end, keeps field 1 and skips the others. It then confirms the end was reached exactly.
 */
package identity.credential;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import safeparcel.SafeParcelWriter;

public final class IntentResultCreator implements Parcelable.Creator<IntentResult> {
    static void writeToParcel(IntentResult result, Parcel parcel, int i) {
        int begin = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, result.getPendingIntent(), i, false);
        SafeParcelWriter.finishObjectHeader(parcel, begin);
    }

    @Override
    public final IntentResult createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Null when the parcel has no field 1; the IntentResult then holds a null PendingIntent.
        PendingIntent intent = null;
        while (parcel.dataPosition() < end) {
            int part = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(part) != 1) {
                SafeParcelReader.skipUnknownField(parcel, part);
            } else
                intent = SafeParcelReader.createParcelable(parcel, part, PendingIntent.CREATOR);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IntentResult(intent);
    }

    @Override
    public final IntentResult[] newArray(int size) {
        return new IntentResult[size];
    }
}
