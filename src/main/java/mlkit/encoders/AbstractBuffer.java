package mlkit.encoders;

// Base of the collection builders (ArrayBuffer, ArrayBuilder), which add elements and then build.
public abstract class AbstractBuffer {
}
