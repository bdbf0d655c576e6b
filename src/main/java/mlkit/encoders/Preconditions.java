package mlkit.encoders;

// Checks a map entry before it is stored: neither its key nor its value may be null.
public final class Preconditions {

    public static void checkEntry(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
