package mlkit.encoders;

import com.google.android.datatransport.Transformer;

// The transport's payload transformer: the events are already proto bytes, so they pass unchanged.
public final class ProtoSerializer implements Transformer<byte[], byte[]> {
    public static final ProtoSerializer INSTANCE = new ProtoSerializer();

    @Override
    public byte[] apply(byte[] bytes) {
        return bytes;
    }
}
