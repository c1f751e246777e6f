/*
 * Value pairing an integer index with a byte array as one concrete SegmentResult. Equality,
 * hashing and the text form all use both fields.
 */
package app.media;

import java.util.Arrays;

public final class ByteSuccess extends SegmentResult {
    public final byte[] bytes;
    public final int index;

    public ByteSuccess(int index, byte[] bytes) {
        this.index = index;
        this.bytes = bytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ByteSuccess)) {
            return false;
        }
        ByteSuccess byteSuccess = (ByteSuccess) obj;
        if (this.index != byteSuccess.index) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.bytes, byteSuccess.bytes);
    }

    /**
     * The index is weighted by 31 and the array's content hash is added. For index 2 and bytes
     * {1}, Arrays.hashCode gives 31 + 1 = 32, so the result is 62 + 32 = 94.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes) + (Integer.hashCode(this.index) * 31);
    }

    /**
     * Writes out every element of the array, so a large array gives a very long string.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Success(index=");
        sb.append(this.index);
        sb.append(", bytes=");
        String string = Arrays.toString(this.bytes);
        sb.append(string);
        sb.append(")");
        return sb.toString();
    }
}
