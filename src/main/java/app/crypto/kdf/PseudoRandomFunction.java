/*
 * Keyed hash contract: init sets the key, getHLen gives output length.
 */
package app.crypto.kdf;

public interface PseudoRandomFunction {

    byte[] doFinal(byte[] dataByte);

    int getHLen();

    void init(byte[] dataByte);
}
