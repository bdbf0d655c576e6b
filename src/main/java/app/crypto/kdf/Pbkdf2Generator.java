/*
 * Derives key bytes from a password with the PBKDF2 construction, using the salt, iteration count
 * and hash algorithm from its parameters. deriveKey keys the pseudo-random function with the
 * password, then generateBytes builds the output block by block through computeBlock, each block
 * being the XOR of iterated hash outputs. An HMAC engine is created lazily when no function was
 * supplied.
 */
package app.crypto.kdf;

import app.encoding.PasswordUtils;

public class Pbkdf2Generator {

    public Pbkdf2Parameters parameters;
    public PseudoRandomFunction prf;

    public Pbkdf2Generator(Pbkdf2Parameters pbkdf2Parameters) {
        this(pbkdf2Parameters, null);
    }

    public Pbkdf2Generator(Pbkdf2Parameters pbkdf2Parameters, PseudoRandomFunction pseudoRandomFunction) {
        this.parameters = pbkdf2Parameters;
        this.prf = pseudoRandomFunction;
    }

    // Writes value as a big-endian 4-byte integer.
    public void writeInt(byte[] dataByte, int offset, int value) {
        // For blockIndex 1 this writes 00 00 00 01; the byte casts keep only the low eight bits of
        // each quotient.
        dataByte[offset + 0] = (byte) (value / 16777216);
        dataByte[offset + 1] = (byte) (value / 65536);
        dataByte[offset + 2] = (byte) (value / 256);
        dataByte[offset + 3] = (byte) value;
    }

    public final byte[] generateBytes(PseudoRandomFunction pseudoRandomFunction, byte[] dataByte, int length, int requiredLength) {
        if (dataByte == null) {
            dataByte = new byte[0];
        }

        int hLen = pseudoRandomFunction.getHLen();
        int ceilDiv = ceilDiv(requiredLength, hLen);
        // For example, 20 bytes wanted with a 32-byte hash gives one block with a last length of
        // 20, so the result is cut to 20; 64 bytes gives two full blocks and no copy.
        int finalBlockLen = requiredLength - ((ceilDiv - 1) * hLen);
        byte[] resultDkBytes = new byte[ceilDiv * hLen];
        int resultOffset = 0;

        for (int i = 1; i <= ceilDiv; i++) {
            computeBlock(resultDkBytes, resultOffset, pseudoRandomFunction, dataByte, length, i);
            resultOffset += hLen;
        }

        if (finalBlockLen < hLen) {
            byte[] truncatedDkBytes = new byte[requiredLength];
            System.arraycopy(resultDkBytes, 0, truncatedDkBytes, 0, requiredLength);
            return truncatedDkBytes;
        }

        return resultDkBytes;
    }

    public final void computeBlock(byte[] resultDkBytes, int resultOffset, PseudoRandomFunction pseudoRandomFunction, byte[] dataByte, int length, int blockIndex) {
        int hLen = pseudoRandomFunction.getHLen();
        byte[] blockBytes = new byte[hLen];

        // The first round hashes the salt followed by the 4-byte block index; each later round
        // hashes the previous round's output.
        byte[] input = new byte[dataByte.length + 4];
        System.arraycopy(dataByte, 0, input, 0, dataByte.length);
        writeInt(input, dataByte.length, blockIndex);

        // Here length is the iteration count, and the block ends up as the XOR of every round's
        // output.
        for (int i = 0; i < length; i++) {
            input = pseudoRandomFunction.doFinal(input);
            xorInto(blockBytes, input);
        }

        System.arraycopy(blockBytes, 0, resultDkBytes, resultOffset, hLen);
    }

    public final void initPrf(byte[] dataByte) {
        // A function set by constructor or setter is kept, and is re-keyed with the password on
        // every derivation.
        if (prf == null) {
            prf = new HmacEngine(parameters.getHashAlgorithm());
        }
        prf.init(dataByte);
    }

    public byte[] deriveKey(char[] pass, int requiredLength, boolean z) {
        byte[] passByte;
        if (pass != null) {
            passByte = PasswordUtils.convertCharArrayToByteArray(pass, z);
            initPrf(passByte);
            byte[] salt = parameters.getSalt();
            int iterationCount = parameters.getIterationCount();
            // A requested length of 0 means one hash output's worth of bytes.
            if (requiredLength == 0) {
                requiredLength = prf.getHLen();
            }
            return generateBytes(prf, salt, iterationCount, requiredLength);
        } else {
            throw new NullPointerException();
        }
    }

    public final int ceilDiv(int length, int hLen) {
        return (length / hLen) + (length % hLen > 0 ? 1 : 0);
    }

    public final void xorInto(byte[] firstArr, byte[] lastArr) {
        for (int i = 0; i < firstArr.length; i++) {
            firstArr[i] = (byte) (firstArr[i] ^ lastArr[i]);
        }
    }

    public Pbkdf2Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Pbkdf2Parameters pbkdf2Parameters) {
        this.parameters = pbkdf2Parameters;
    }

    public void setPseudoRandomFunction(PseudoRandomFunction pseudoRandomFunction) {
        this.prf = pseudoRandomFunction;
    }
}
