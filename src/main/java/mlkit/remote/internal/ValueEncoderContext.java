/*
 * Adapts the single-value encoder interface onto a ProtoDataEncoderContext. prepare points the
 * context at one field and its nullable flag, then exactly one add call forwards the value to that
 * field. Every add first runs checkNotEncoded, which lets the first value through and rejects any
 * later one until prepare is called again, so one instance can be reused field after field.
 */
package mlkit.remote.internal;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import mlkit.encoders.ProtoDataEncoderContext;

import java.io.IOException;

// ValueEncoderContext implementation.
public final class ValueEncoderContext implements com.google.firebase.encoders.ValueEncoderContext {

    public final ProtoDataEncoderContext encoders;
    /**
     * This is null until the first prepare, so prepare must run before any add.
     */
    public FieldDescriptor fieldDescriptor;
    public boolean valueEncoded = false;
    public boolean nullable = false;

    public ValueEncoderContext(ProtoDataEncoderContext encoders) {
        this.encoders = encoders;
    }

    public final void prepare(FieldDescriptor fieldDescriptor, boolean nullable) {
        this.valueEncoded = false;
        this.fieldDescriptor = fieldDescriptor;
        this.nullable = nullable;
    }

    @NonNull
    @Override
    public final com.google.firebase.encoders.ValueEncoderContext add(double value) throws IOException {
        checkNotEncoded();
        encoders.add(fieldDescriptor, value, nullable);
        // Returning this allows chaining, but a chained second add reaches checkNotEncoded and
        // throws.
        return this;
    }

    @NonNull
    @Override
    public final com.google.firebase.encoders.ValueEncoderContext add(float value) throws IOException {
        checkNotEncoded();
        encoders.add(fieldDescriptor, value, nullable);
        return this;
    }

    @NonNull
    @Override
    public final com.google.firebase.encoders.ValueEncoderContext add(int value) throws IOException {
        checkNotEncoded();
        encoders.add(fieldDescriptor, value, nullable);
        return this;
    }

    @NonNull
    @Override
    public final com.google.firebase.encoders.ValueEncoderContext add(long value) throws IOException {
        checkNotEncoded();
        encoders.add(fieldDescriptor, value, nullable);
        return this;
    }

    @NonNull
    @Override
    public final com.google.firebase.encoders.ValueEncoderContext add(String value) throws IOException {
        checkNotEncoded();
        encoders.add(fieldDescriptor, value, nullable);
        return this;
    }

    @NonNull
    @Override
    public final com.google.firebase.encoders.ValueEncoderContext add(boolean value) throws IOException {
        checkNotEncoded();
        // Booleans are written as the int 1 or 0.
        encoders.add(fieldDescriptor, value ? 1 : 0, nullable);
        return this;
    }

    @NonNull
    @Override
    public final com.google.firebase.encoders.ValueEncoderContext add(@NonNull byte[] bytes) throws IOException {
        checkNotEncoded();
        encoders.add(fieldDescriptor, bytes, nullable);
        return this;
    }

    public final void checkNotEncoded() {
        if (valueEncoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        // The flag is set before the value is forwarded, so if encoders.add then throws
        // IOException, a retry on the same context without a new prepare fails with
        // EncodingException.
        valueEncoded = true;
    }


}
