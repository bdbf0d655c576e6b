/*
 * Keeps an Object array, an element count and a boolean flag for an AbstractBuffer subclass.
 */
package mlkit.encoders;

public class ArrayBuffer extends AbstractBuffer {

    public boolean flag;
    public Object[] elements;
    public int size;

    // The requested capacity is ignored; storage always starts with four slots.
    public ArrayBuffer(int initialCapacity) {
        elements = new Object[4];
    }
}
