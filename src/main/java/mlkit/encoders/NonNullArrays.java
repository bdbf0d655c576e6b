/*
 * Returns the same array once its first index entries are confirmed non-null. For example, index 2
 * with {a, null} throws NullPointerException "at index 1".
 */
package mlkit.encoders;

public final class NonNullArrays {
    /**
     * Entries at or past index are not checked; an index beyond the array's length throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Object[] checkNonNull(Object[] objArray, int index) {
        int i = 0;
        while (true) {
            if (i < index) {
                if (objArray[i] == null) {
                    throw new NullPointerException("at index " + i);
                }
                ++i;
            } else {
                return objArray;
            }
        }
    }
}
