/*
 * Defines the protobuf layout for device information: deviceInfos with tag 1 and errorInfo with
 * tag 2, built once in the static initializer. INSTANCE is the shared ObjectEncoder.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DeviceInfosEncoder implements ObjectEncoder {
    public static final DeviceInfosEncoder INSTANCE = new DeviceInfosEncoder();
    public static final FieldDescriptor deviceInfosDescriptor;
    public static final FieldDescriptor errorInfoDescriptor;

    static {
        // withProperty attaches the AtProtobuf annotation that holds the tag; a descriptor built
        // without it would have a name but no protobuf tag.
        FieldDescriptor.Builder deviceInfosBuilder = FieldDescriptor.builder("deviceInfos");
        AtProtobuf deviceInfosPropertyBuilder = new AtProtobuf();
        deviceInfosPropertyBuilder.tag(1);
        deviceInfosDescriptor = deviceInfosBuilder.withProperty(deviceInfosPropertyBuilder.build()).build();
        FieldDescriptor.Builder errorInfoBuilder = FieldDescriptor.builder("errorInfo");
        AtProtobuf errorInfoPropertyBuilder = new AtProtobuf();
        errorInfoPropertyBuilder.tag(2);
        errorInfoDescriptor = errorInfoBuilder.withProperty(errorInfoPropertyBuilder.build()).build();
    }

    // Always fails with a NullPointerException after checking the argument types.
    @Override
    public final void encode(Object value, Object context) {
        DeviceInfos deviceInfos = (DeviceInfos) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
