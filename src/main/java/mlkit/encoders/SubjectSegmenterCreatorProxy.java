/*
 * Client-side Binder proxy for the remote segmenter creator. createSegmenter writes the wrapped
 * options and creator options into a parcel, sends transaction 1, waits for the reply and reads
 * back a binder for the new segmenter. A binder that is local and already a SubjectSegmenterProxy
 * is reused directly; any other is wrapped in a new proxy.
 */
package mlkit.encoders;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class SubjectSegmenterCreatorProxy extends BaseProxy implements SegmenterCreator {

    public SubjectSegmenterCreatorProxy(IBinder delegate) {
        super(delegate, "com.google.mlkit.vision.segmentation.subject.aidls.ISubjectSegmenterCreator");
    }

    @Override
    public final SubjectSegmenterProxy createSegmenter(ObjectWrapper opts,
                                                       CreatorOptions callback) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeWrapper(obtainParcel, opts);
        ParcelUtils.writeParcelable(obtainParcel, callback);
        Parcel transactAndReadException = transactAndReadException(1, obtainParcel);
        IBinder readStrongBinder = transactAndReadException.readStrongBinder();
        SubjectSegmenterProxy segmenter;
        // A null binder in the reply means no segmenter, and the method then returns null.
        if (readStrongBinder == null) {
            segmenter = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.mlkit.vision.segmentation.subject.aidls.ISubjectSegmenter");
            if (queryLocalInterface instanceof SubjectSegmenterProxy) {
                segmenter = (SubjectSegmenterProxy) queryLocalInterface;
            } else {
                segmenter = new SubjectSegmenterProxy(readStrongBinder);
            }
        }
        transactAndReadException.recycle();
        return segmenter;
    }
}
