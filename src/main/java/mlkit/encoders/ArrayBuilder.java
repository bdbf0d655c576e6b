/*
 * Accumulates non-null elements in a growable array inherited from ArrayBuffer, then produces an
 * ImmutableList from the first size slots.
 */
package mlkit.encoders;

import java.util.Arrays;

public final class ArrayBuilder extends ArrayBuffer {
    public ArrayBuilder() {
        super(4);
    }

    public final ArrayBuilder add(Object element) {
        // Calling getClass rejects a null element with NullPointerException before anything
        // changes.
        element.getClass();
        int size = this.size;
        int required = size + 1;
        Object[] elements = this.elements;
        int length = elements.length;
        if (length < required) {
            // Grows the array by half its length plus one. For example, a full array of length 4
            // holding 4 elements needs 5 slots, so the new capacity is 4 + 2 + 1 = 7. A negative
            // result from overflow is clamped to Integer.MAX_VALUE.
            int capacity = length + (length >> 1) + 1;
            if (capacity < required) {
                int highestOneBit = Integer.highestOneBit(size);
                capacity = highestOneBit + highestOneBit;
            }
            this.elements = Arrays.copyOf(elements, capacity < 0 ? Integer.MAX_VALUE : capacity);
            this.flag = false;
        } else if (this.flag) {
            // the array is shared with an already built list, so copy it before writing
            this.elements = elements.clone();
            this.flag = false;
        }
        this.elements[this.size++] = element;
        return this;
    }

    public final ImmutableList build() {
        this.flag = true;
        return ImmutableList.ofArray(this.elements, this.size);
    }
}
