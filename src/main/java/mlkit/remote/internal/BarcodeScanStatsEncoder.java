/*
 * Builds, once when the class loads, four field descriptors for scan stats named supportedFormats,
 * durationMs, errorCode and allowManualInput, tagged 1 to 4 through AtProtobuf, and then one
 * shared instance of the encoder. The descriptors are public, so other code can use the same name
 * and tag pairs. encode receives the stats object and the encoder context as plain Objects and
 * casts them.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

// Encoder with the field descriptors of barcode scan stats.
public final class BarcodeScanStatsEncoder implements ObjectEncoder {

    public static final FieldDescriptor supportedFormatsDescriptor;
    public static final FieldDescriptor durationMsDescriptor;
    public static final FieldDescriptor errorCodeDescriptor;
    public static final FieldDescriptor allowManualInputDescriptor;
    public static final BarcodeScanStatsEncoder instance;

    static {
        // Each descriptor takes the same three steps: a builder named after the field, an
        // AtProtobuf holding the tag, and the built annotation attached as a property. Tags must
        // differ within one message.
        FieldDescriptor.Builder supportedFormatsBuilder = FieldDescriptor.builder("supportedFormats");
        AtProtobuf supportedFormatsInfo = new AtProtobuf();
        supportedFormatsInfo.tag(1);
        supportedFormatsDescriptor = supportedFormatsBuilder.withProperty(supportedFormatsInfo.build()).build();

        FieldDescriptor.Builder durationMsBuilder = FieldDescriptor.builder("durationMs");
        AtProtobuf durationMsInfo = new AtProtobuf();
        durationMsInfo.tag(2);
        durationMsDescriptor = durationMsBuilder.withProperty(durationMsInfo.build()).build();

        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeInfo = new AtProtobuf();
        errorCodeInfo.tag(3);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeInfo.build()).build();

        FieldDescriptor.Builder allowManualInputBuilder = FieldDescriptor.builder("allowManualInput");
        AtProtobuf allowManualInputInfo = new AtProtobuf();
        allowManualInputInfo.tag(4);
        allowManualInputDescriptor = allowManualInputBuilder.withProperty(allowManualInputInfo.build()).build();

        instance = new BarcodeScanStatsEncoder();
    }

    @Override
    public final void encode(Object scanStats, Object objectEncoderContext) {
        // A first argument that is not a ScanStats fails here with a ClassCastException before the
        // throw below is reached.
        ScanStats scanStats2 = (ScanStats) scanStats;
        ObjectEncoderContext objectEncoderContext2 = (ObjectEncoderContext) objectEncoderContext;
        // Always fails with a NullPointerException.
        throw null;
    }

}
