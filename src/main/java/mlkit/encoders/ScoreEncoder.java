/*
 * Holds the shared encoder for ScoreResult values and two descriptors, each built from a
 * AtProtobuf in the static block: scoreType at tag 1 and score at tag 2.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ScoreEncoder implements ObjectEncoder {
    public static final ScoreEncoder INSTANCE;

    public static final FieldDescriptor scoreTypeDescriptor;
    public static final FieldDescriptor scoreDescriptor;

    static {
        INSTANCE = new ScoreEncoder();

        // Field 1: scoreType
        AtProtobuf fieldProp1 = new AtProtobuf();
        fieldProp1.tag(1);
        scoreTypeDescriptor = FieldDescriptor.builder("scoreType")
                .withProperty(fieldProp1.build()).build();

        // Field 2: score
        AtProtobuf fieldProp2 = new AtProtobuf();
        fieldProp2.tag(2);
        scoreDescriptor = FieldDescriptor.builder("score")
                .withProperty(fieldProp2.build()).build();
    }

    @Override
    public void encode(Object value, Object writer) {
        // The value is cast to ScoreResult and the writer to ObjectEncoderContext; arguments of
        // other types fail with ClassCastException.
        ScoreResult result = (ScoreResult) value;
        ObjectEncoderContext ctx = (ObjectEncoderContext) writer;
        throw null;
    }
}
