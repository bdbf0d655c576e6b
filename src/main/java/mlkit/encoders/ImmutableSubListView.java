/*
 * Read-only window onto another ImmutableList: index i here is index i + offset in the delegate,
 * and size is the window length. Reads, offsets and the backing array all come from the delegate.
 * The constructor checks no bounds, so callers must keep offset + length within the delegate's
 * size.
 */
package mlkit.encoders;

import com.google.common.base.Preconditions;

public final class ImmutableSubListView extends ImmutableList {
    public final transient int length;
    public final transient int offset;
    public final ImmutableList delegate;

    public ImmutableSubListView(ImmutableList lst, int off, int len) {
        this.delegate = lst;
        this.offset = off;
        this.length = len;
    }

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, this.length);
        // Bounds are shifted and the delegate builds the new view, so views never nest; e.g. with
        // offset 2, subList(1, 3) asks the delegate for 3 to 5.
        return this.delegate.subList(fromIndex + this.offset, toIndex + this.offset);
    }

    @Override
    public int getStartOffset() {
        return this.delegate.getStartOffset() + this.offset;
    }

    @Override
    public int getEndOffset() {
        return this.delegate.getStartOffset() + this.offset + this.length;
    }

    @Override
    public Object[] getBackingArray() {
        return this.delegate.getBackingArray();
    }

    @Override
    public Object get(int index) {
        Preconditions.checkElementIndex(index, this.length, "index");
        return this.delegate.get(index + this.offset);
    }

    @Override
    public int size() {
        return this.length;
    }
}
