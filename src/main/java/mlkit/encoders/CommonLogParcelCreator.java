/*
 * Creates CommonLogParcel objects from a parcel. createFromParcel reads the SafeParcel fields by
 * id into locals, then builds the object once the object's end is reached.
 */
package mlkit.encoders;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

// Reads back what CommonLogParcel.writeToParcel writes: the ints 1 to 4 and the long 5.
public final class CommonLogParcelCreator implements Parcelable.Creator<CommonLogParcel> {
    @Override
    public CommonLogParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int field1 = 0, field2 = 0, field3 = 0, field4 = 0;
        long field5 = 0L;
        // Fields may come in any order. A field that was not written keeps its 0 default, and an
        // id outside 1 to 5 is skipped, so a parcel with extra fields still reads.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: field1 = SafeParcelReader.readInt(parcel, header); break;
                case 2: field2 = SafeParcelReader.readInt(parcel, header); break;
                case 3: field3 = SafeParcelReader.readInt(parcel, header); break;
                case 4: field4 = SafeParcelReader.readInt(parcel, header); break;
                case 5: field5 = SafeParcelReader.readLong(parcel, header); break;
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Fails if reading did not stop exactly at the end the object header gave.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CommonLogParcel(field1, field2, field3, field4, field5);
    }

    @Override
    public CommonLogParcel[] newArray(int size) {
        return new CommonLogParcel[size];
    }
}
