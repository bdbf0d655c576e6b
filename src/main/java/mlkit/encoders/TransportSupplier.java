/*
 * Firebase Provider that, on each get call, asks the stored TransportFactory for a transport named
 * FIREBASE_ML_SDK that carries byte[] payloads in proto encoding, serialized by ProtoSerializer.
 */
package mlkit.encoders;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.TransportFactory;
import com.google.firebase.inject.Provider;

public final class TransportSupplier implements Provider {
    public final TransportFactory transport;

    public TransportSupplier(TransportFactory transport) {
        this.transport = transport;
    }

    @Override
    public final Object get() {
        TransportFactory factory = this.transport;
        // A new getTransport request is made on every call; this class caches nothing.
        Encoding encoding = Encoding.of("proto");
        ProtoSerializer protoSerializer = ProtoSerializer.INSTANCE;
        return factory.getTransport("FIREBASE_ML_SDK", byte[].class, encoding, protoSerializer);
    }

}
