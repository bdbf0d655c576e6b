/*
 * Wraps a JCA Mac as the pseudo-random function for key derivation, collecting update() bytes in a
 * buffer of up to 4096 bytes and feeding them to the Mac in 16-byte pieces before each result.
 * init must be called with a key first, since an uninitialised Mac cannot update or finish.
 */
package app.crypto.kdf;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacEngine implements PseudoRandomFunction {

    public String algorithm;
    public ByteArrayOutputStream buffer;
    public Mac mac;
    public int macLength;

    public byte[] doFinal() {
        return doFinal(0);
    }

    public void update(byte[] dataByte) {
        update(dataByte, 0, dataByte.length);
    }

    public void update(byte[] dataByte, int offset, int length) {
        try {
            // Flushing before the write keeps the buffer at or under 4096 bytes, unless a single
            // write is itself larger.
            if (buffer.size() + length > 4096) {
                flushBuffer(0);
            }
            buffer.write(dataByte, offset, length);
        } catch (IllegalStateException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public byte[] doFinal(byte[] dataByte) {
        if (buffer.size() > 0) {
            flushBuffer(0);
        }
        // Buffered bytes are fed first, so dataByte is appended after everything passed to
        // update().
        return mac.doFinal(dataByte);
    }

    public byte[] doFinal(int offset) {
        if (buffer.size() > 0) {
            flushBuffer(offset);
        }
        return mac.doFinal();
    }

    @Override
    public int getHLen() {
        return macLength;
    }

    @Override
    public void init(byte[] dataByte) {
        try {
            mac.init(new SecretKeySpec(dataByte, algorithm));
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }
    }

    public HmacEngine(String algorithm) {
        this.algorithm = algorithm;
        buffer = new ByteArrayOutputStream(4096);
        try {
            mac = Mac.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        macLength = mac.getMacLength();
    }

    // Feeds the buffered bytes, minus the last `offset` ones, to the MAC in 16-byte chunks.
    public final void flushBuffer(int offset) {
        byte[] bufferArr = buffer.toByteArray();
        int remaining = bufferArr.length - offset;
        int bytesProcessed = 0;
        while (bytesProcessed < remaining) {
            // For example, 40 buffered bytes with offset 0 go in as 16, 16, then 8; the reset
            // below also discards any held-back offset bytes.
            int length = bytesProcessed + 16 <= remaining ? 16 : remaining - bytesProcessed;
            mac.update(bufferArr, bytesProcessed, length);
            bytesProcessed += length;
        }
        buffer.reset();
    }
}
