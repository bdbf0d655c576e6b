/*
 * Carries four ints and a long across an Android Parcel in the SafeParcelable format; CREATOR
 * rebuilds instances on the reading side.
 */
package mlkit.encoders;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class CommonLogParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CommonLogParcel> CREATOR = new CommonLogParcelCreator();
    public final int field1;
    public final int field2;
    public final int field3;
    public final int field4;
    public final long field5;

    public CommonLogParcel(int field1, int field2, int field3, int field4, long field5) {
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int field1 = this.field1;
        // beginObjectHeader reserves a header and returns its position, and finishObjectHeader
        // must come last so it can write the total length back there. Between them each value is
        // written with its field id, 1 to 5, which is how a reader matches values to fields.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, field1);
        SafeParcelWriter.writeInt(parcel, 2, this.field2);
        SafeParcelWriter.writeInt(parcel, 3, this.field3);
        SafeParcelWriter.writeInt(parcel, 4, this.field4);
        SafeParcelWriter.writeLong(parcel, 5, this.field5);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
