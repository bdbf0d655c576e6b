/*
 * Holds the shared encoder for ThresholdConfigRecord and the descriptors of three
 * confidence-threshold fields tagged 1 to 3: one for identifying a language, one for identifying
 * all languages, and a general one. All three are built once when the class initializes.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ThresholdConfigEncoder
        implements ObjectEncoder<ThresholdConfigRecord> {
    public static final ThresholdConfigEncoder INSTANCE = new ThresholdConfigEncoder();
    public static final FieldDescriptor IDENTIFY_LANGUAGE_THRESHOLD;
    public static final FieldDescriptor IDENTIFY_ALL_LANGUAGES_THRESHOLD;
    public static final FieldDescriptor CONFIDENCE_THRESHOLD;

    static {
        // The string given to FieldDescriptor.builder is the field name the encoder sees; the
        // shorter Java constant name has no effect on encoded output.
        FieldDescriptor.Builder identifyLanguageBuilder = FieldDescriptor.builder("identifyLanguageConfidenceThreshold");
        AtProtobuf identifyLanguageProperty = new AtProtobuf();
        identifyLanguageProperty.tag(1);
        IDENTIFY_LANGUAGE_THRESHOLD = identifyLanguageBuilder.withProperty(identifyLanguageProperty.build()).build();
        FieldDescriptor.Builder identifyAllLanguagesBuilder = FieldDescriptor.builder("identifyAllLanguagesConfidenceThreshold");
        AtProtobuf identifyAllLanguagesProperty = new AtProtobuf();
        identifyAllLanguagesProperty.tag(2);
        IDENTIFY_ALL_LANGUAGES_THRESHOLD = identifyAllLanguagesBuilder.withProperty(identifyAllLanguagesProperty.build()).build();
        FieldDescriptor.Builder confidenceBuilder = FieldDescriptor.builder("confidenceThreshold");
        AtProtobuf confidenceProperty = new AtProtobuf();
        // Tag 3 must not collide with tags 1 and 2 above, or two thresholds would share a field
        // number.
        confidenceProperty.tag(3);
        CONFIDENCE_THRESHOLD = confidenceBuilder.withProperty(confidenceProperty.build()).build();
    }

    @Override
    public void encode(ThresholdConfigRecord thresholdConfig, ObjectEncoderContext objectEncoderContext) {
        throw null;
    }
}
