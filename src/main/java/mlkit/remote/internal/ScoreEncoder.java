/*
 * Declares the two protobuf fields of a score event, scoreType with tag 1 and score with tag 2, as
 * public descriptors built in a static block, plus one shared instance. encode casts its arguments
 * to ScoreEvent and ObjectEncoderContext.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

// Encoder with the field descriptors of a score event.
public final class ScoreEncoder implements ObjectEncoder {
    public static final FieldDescriptor scoreTypeDescriptor;
    public static final FieldDescriptor scoreDescriptor;
    public static final ScoreEncoder instance;

    static {
        FieldDescriptor.Builder scoreTypeBuilder = FieldDescriptor.builder("scoreType");
        AtProtobuf scoreTypeInfo = new AtProtobuf();
        scoreTypeInfo.tag(1);
        scoreTypeDescriptor = scoreTypeBuilder.withProperty(scoreTypeInfo.build()).build();

        FieldDescriptor.Builder scoreBuilder = FieldDescriptor.builder("score");
        AtProtobuf scoreInfo = new AtProtobuf();
        scoreInfo.tag(2);
        scoreDescriptor = scoreBuilder.withProperty(scoreInfo.build()).build();
        // The shared instance is assigned only after both descriptors, matching the other encoders
        // in this package.
        instance = new ScoreEncoder();
    }

    @Override
    public final void encode(Object scoreEvent, Object objectEncoderContext) {
        // A non-ScoreEvent argument throws ClassCastException on this cast.
        ScoreEvent scoreEvent2 = (ScoreEvent) scoreEvent;
        ObjectEncoderContext objectEncoderContext2 = (ObjectEncoderContext) objectEncoderContext;
        // Always fails with a NullPointerException.
        throw null;
    }
}
