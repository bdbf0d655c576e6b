/*
 * Client-side Binder proxy for the remote ISubjectSegmenter interface. Each call packs its
 * arguments into a parcel and sends a transaction whose code picks the remote operation. start and
 * stop use one-way codes 1 and 2 and return without a reply, while segment uses code 3 and waits
 * for one.
 */
package mlkit.encoders;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class SubjectSegmenterProxy extends BaseProxy implements IInterface {

    public SubjectSegmenterProxy(IBinder delegate) {
        super(delegate, "com.google.mlkit.vision.segmentation.subject.aidls.ISubjectSegmenter");
    }

    public final void start() throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        transactOneway(1, obtainParcel);
    }

    public final void stop() throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        transactOneway(2, obtainParcel);
    }

    public final DetectionResult segment(ObjectWrapper clientInput,
                                         CommonLogParcel mediaData) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeWrapper(obtainParcel, clientInput);
        ParcelUtils.writeParcelable(obtainParcel, mediaData);
        Parcel transactAndReadException = transactAndReadException(3, obtainParcel);
        // An int flag of 0 in the reply means no result and gives null; otherwise the
        // DetectionResult is read from the rest of the reply.
        DetectionResult createFromParcel = transactAndReadException.readInt() == 0 ? (DetectionResult) null : (DetectionResult) DetectionResult.CREATOR.createFromParcel(transactAndReadException);
        transactAndReadException.recycle();
        return createFromParcel;
    }
}
