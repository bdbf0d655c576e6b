/*
 * Adapts Firebase's ValueEncoderContext to a ProtoDataEncoderContext. Each add overload forwards
 * one string, number, boolean or byte array to objectContext, using the current field descriptor
 * and inline flag. The caller must call reset before each use to select the field. A second add
 * before the next reset throws EncodingException, so at most one value is written per field.
 */
package mlkit.encoders;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

public final class FieldValueEncoderContext implements com.google.firebase.encoders.ValueEncoderContext {
    public final ProtoDataEncoderContext objectContext;

    /**
     * Set to true by the first add after a reset; checkNotEncoded reads and sets it.
     */
    public boolean encoded = false;
    public FieldDescriptor fieldDescriptor;
    /**
     * Passed unchanged to every objectContext.add call; its effect is decided there.
     */
    public boolean inlineValue = false;

    public FieldValueEncoderContext(ProtoDataEncoderContext objectContext) {
        this.objectContext = objectContext;
    }

    /** Sets the context to be reusable. */
    public final void reset(FieldDescriptor fieldDescriptor, boolean z) {
        this.encoded = false;
        this.fieldDescriptor = fieldDescriptor;
        this.inlineValue = z;
    }

    /**
     * Marks the context as used before the caller forwards its value, so even if the forward
     * throws, another add still fails until reset is called.
     */
    private void checkNotEncoded() {
        if (this.encoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.encoded = true;
    }

    @androidx.annotation.NonNull
    @Override
    public final com.google.firebase.encoders.ValueEncoderContext add(String value) throws IOException {
        checkNotEncoded();
        this.objectContext.add(this.fieldDescriptor, value, this.inlineValue);
        return this;
    }

    @androidx.annotation.NonNull
    @Override
    public final com.google.firebase.encoders.ValueEncoderContext add(double value) throws IOException {
        checkNotEncoded();
        this.objectContext.add(this.fieldDescriptor, value, this.inlineValue);
        return this;
    }

    @androidx.annotation.NonNull
    @Override
    public final com.google.firebase.encoders.ValueEncoderContext add(float value) throws IOException {
        checkNotEncoded();
        this.objectContext.add(this.fieldDescriptor, value, this.inlineValue);
        return this;
    }

    @androidx.annotation.NonNull
    @Override
    public final com.google.firebase.encoders.ValueEncoderContext add(int value) throws IOException {
        checkNotEncoded();
        this.objectContext.add(this.fieldDescriptor, value, this.inlineValue);
        return this;
    }

    @androidx.annotation.NonNull
    @Override
    public final com.google.firebase.encoders.ValueEncoderContext add(long value) throws IOException {
        checkNotEncoded();
        this.objectContext.add(this.fieldDescriptor, value, this.inlineValue);
        return this;
    }

    @androidx.annotation.NonNull
    @Override
    public final com.google.firebase.encoders.ValueEncoderContext add(boolean value) throws IOException {
        checkNotEncoded();
        // A boolean becomes the int 1 or 0, which selects the int overload of objectContext.add;
        // add(true) therefore writes exactly what add(1) would.
        this.objectContext.add(this.fieldDescriptor, value ? 1 : 0, this.inlineValue);
        return this;
    }

    @NonNull
    @Override
    public final com.google.firebase.encoders.ValueEncoderContext add(@NonNull byte[] value) throws IOException {
        checkNotEncoded();
        this.objectContext.add(this.fieldDescriptor, value, this.inlineValue);
        return this;
    }
}
