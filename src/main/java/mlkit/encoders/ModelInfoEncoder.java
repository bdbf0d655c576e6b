/*
 * Declares the shared encoder for ModelInfoRecord along with three field descriptors built once at
 * class initialization: modelType under tag 1, isSuccessful under tag 2 and modelName under tag 3.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ModelInfoEncoder
        implements ObjectEncoder<ModelInfoRecord> {
    /**
     * The class has no instance fields, so one shared object is enough for all callers.
     */
    public static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();
    public static final FieldDescriptor MODEL_TYPE;
    public static final FieldDescriptor IS_SUCCESSFUL;
    public static final FieldDescriptor MODEL_NAME;

    static {
        FieldDescriptor.Builder modelTypeBuilder = FieldDescriptor.builder("modelType");
        AtProtobuf modelTypeProperty = new AtProtobuf();
        modelTypeProperty.tag(1);
        MODEL_TYPE = modelTypeBuilder.withProperty(modelTypeProperty.build()).build();
        FieldDescriptor.Builder isSuccessfulBuilder = FieldDescriptor.builder("isSuccessful");
        AtProtobuf isSuccessfulProperty = new AtProtobuf();
        // Tags are assigned in declaration order, so a field added later needs tag 4 or above for
        // existing numbers to keep their meaning.
        isSuccessfulProperty.tag(2);
        IS_SUCCESSFUL = isSuccessfulBuilder.withProperty(isSuccessfulProperty.build()).build();
        FieldDescriptor.Builder modelNameBuilder = FieldDescriptor.builder("modelName");
        AtProtobuf modelNameProperty = new AtProtobuf();
        modelNameProperty.tag(3);
        MODEL_NAME = modelNameBuilder.withProperty(modelNameProperty.build()).build();
    }

    @Override
    public void encode(ModelInfoRecord modelInfoRecord, ObjectEncoderContext objectEncoderContext) {
        throw null;
    }
}
