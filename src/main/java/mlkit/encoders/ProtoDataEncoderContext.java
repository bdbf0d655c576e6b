/*
 * Writes single protobuf fields to a stream for the value contexts (FieldValueEncoderContext,
 * remote.internal.ValueEncoderContext). The field number and int encoding come from the field's
 * @Protobuf property; when skipDefault is set, a zero or empty value writes nothing.
 */
package mlkit.encoders;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.Protobuf;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class ProtoDataEncoderContext {
    public final OutputStream output;

    public ProtoDataEncoderContext(OutputStream output) {
        this.output = output;
    }

    /**
     * Wire type 1: the double's raw bits go out as eight bytes, least significant first. With
     * skipDefault, 0.0 and -0.0 both compare equal to 0 and write nothing, while NaN is written.
     */
    public final ProtoDataEncoderContext add(FieldDescriptor field, double value, boolean skipDefault) throws IOException {
        if (!skipDefault || value != 0) {
            writeTag(field, 1);
            writeFixed(Double.doubleToRawLongBits(value), 8);
        }
        return this;
    }

    /**
     * Wire type 5: the float's raw bits go out as four bytes, least significant first.
     */
    public final ProtoDataEncoderContext add(FieldDescriptor field, float value, boolean skipDefault) throws IOException {
        if (!skipDefault || value != 0) {
            writeTag(field, 5);
            writeFixed(Float.floatToRawIntBits(value), 4);
        }
        return this;
    }

    public final ProtoDataEncoderContext add(FieldDescriptor field, int value, boolean skipDefault) throws IOException {
        if (!skipDefault || value != 0) {
            Protobuf protobuf = protobuf(field);
            switch (protobuf.intEncoding()) {
                case SIGNED:
                    writeTag(protobuf, 0);
                    // Zigzag maps -1 to 1, 1 to 2 and -2 to 3. The mask drops the sign extension
                    // when the value widens to long, so Integer.MIN_VALUE, whose zigzag int is -1,
                    // writes five bytes instead of ten.
                    writeVarint(((value << 1) ^ (value >> 31)) & 0xffffffffL);
                    break;
                case FIXED:
                    writeTag(protobuf, 5);
                    writeFixed(value, 4);
                    break;
                default:
                    writeTag(protobuf, 0);
                    // The int widens to long with its sign, so a negative value writes a ten-byte
                    // varint, as protobuf int32 does.
                    writeVarint(value);
            }
        }
        return this;
    }

    public final ProtoDataEncoderContext add(FieldDescriptor field, long value, boolean skipDefault) throws IOException {
        if (!skipDefault || value != 0) {
            Protobuf protobuf = protobuf(field);
            switch (protobuf.intEncoding()) {
                case SIGNED:
                    writeTag(protobuf, 0);
                    // 64-bit zigzag: -1 becomes 1, and Long.MIN_VALUE becomes -1, which is the
                    // largest unsigned value.
                    writeVarint((value << 1) ^ (value >> 63));
                    break;
                case FIXED:
                    // A FIXED long takes wire type 1 and eight bytes, where a FIXED int takes type
                    // 5 and four bytes.
                    writeTag(protobuf, 1);
                    writeFixed(value, 8);
                    break;
                default:
                    writeTag(protobuf, 0);
                    writeVarint(value);
            }
        }
        return this;
    }

    public final ProtoDataEncoderContext add(FieldDescriptor field, String value, boolean skipDefault) throws IOException {
        // A null string writes nothing even without skipDefault. Otherwise its UTF-8 bytes take
        // the byte-array path, so an empty string is skipped only when skipDefault is set.
        return value == null ? this : add(field, value.getBytes(StandardCharsets.UTF_8), skipDefault);
    }

    public final ProtoDataEncoderContext add(FieldDescriptor field, byte[] value, boolean skipDefault) throws IOException {
        // Length-delimited, wire type 2: the tag, then the byte count as a varint, then the bytes.
        // For example, three bytes on tag 2 write 0x12 0x03 and then the data.
        if (value != null && (!skipDefault || value.length != 0)) {
            writeTag(field, 2);
            writeVarint(value.length);
            this.output.write(value);
        }
        return this;
    }

    private static Protobuf protobuf(FieldDescriptor field) {
        Protobuf protobuf = field.getProperty(Protobuf.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        return protobuf;
    }

    private void writeTag(FieldDescriptor field, int wireType) throws IOException {
        writeTag(protobuf(field), wireType);
    }

    private void writeTag(Protobuf protobuf, int wireType) throws IOException {
        // The key is the field number shifted left three bits, with the wire type in the low bits;
        // tag 1 with wire type 0 gives 0x08.
        writeVarint((protobuf.tag() << 3) | wireType);
    }

    /**
     * Base-128, least significant group first: each byte carries seven bits and has its high bit
     * set except the last. For example, 300 writes 0xAC 0x02. The unsigned shift lets a negative
     * value end after ten bytes.
     */
    private void writeVarint(long value) throws IOException {
        while ((value & ~0x7fL) != 0) {
            this.output.write((int) (value & 0x7f) | 0x80);
            value >>>= 7;
        }
        this.output.write((int) value);
    }

    /**
     * Writes the low bytes of the value, least significant first; with 4, the upper half of the
     * long is dropped.
     */
    private void writeFixed(long value, int bytes) throws IOException {
        for (int i = 0; i < bytes; i++) {
            this.output.write((int) (value >>> (8 * i)) & 0xff);
        }
    }
}
