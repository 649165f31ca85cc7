package okio;

import java.util.Arrays;

final class SegmentedByteString extends ByteString {
    final transient byte[][] segments;
    final transient int[] directory;

    // Copies all segments into a single contiguous ByteString.
    private ByteString A() {
        return new ByteString(toByteArray());
    }

    private int segment(int pos) {
        // The first segments.length entries of directory are cumulative end offsets, so searching
        // for pos + 1 finds the segment holding pos. With ends [3, 7], pos 2 searches 3 and hits
        // index 0 exactly. Pos 3 searches 4, misses, and the insertion point 1 is the segment.
        int i = Arrays.binarySearch(this.directory, 0, this.segments.length, pos + 1);
        return i >= 0 ? i : ~i;
    }

    @Override
    public String a() {
        return A().a();
    }

    @Override
    public byte getByte(int pos) {
        // The total size is the last cumulative end, so positions outside 0..size-1 are rejected
        // before any segment is looked up.
        Util.checkOffsetAndCount((long) this.directory[this.segments.length - 1], (long) pos, 1);
        int segment = segment(pos);
        // Logical offset where this segment starts; segment 0 always starts at 0.
        int segmentOffset = segment == 0 ? 0 : this.directory[segment - 1];
        int[] iArr = this.directory;
        byte[][] bArr = this.segments;
        // The second half of directory holds each segment's start position inside its data array.
        // With start 5 and pos 4 in a segment beginning at 3, the byte read is data[5 + 1].
        return bArr[segment][(pos - segmentOffset) + iArr[bArr.length + segment]];
    }

    @Override
    public String k() {
        return A().k();
    }

    @Override
    byte[] internalArray() {
        return toByteArray();
    }

    @Override
    public ByteString m() {
        return A().m();
    }

    @Override
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        // The source range is checked before the loop; the other ByteString checks its own bounds
        // in its rangeEquals.
        if (offset < 0 || offset > size() - byteCount) {
            return false;
        }
        int segment = segment(offset);
        while (byteCount > 0) {
            int segmentOffset = segment == 0 ? 0 : this.directory[segment - 1];
            // The segmentOffset terms cancel, so this is the bytes left in the current segment
            // from offset, clamped to the bytes still to compare.
            int stepSize = Math.min(byteCount, ((this.directory[segment] - segmentOffset) + segmentOffset) - offset);
            int[] iArr = this.directory;
            byte[][] bArr = this.segments;
            if (!other.rangeEquals(otherOffset, bArr[segment], (offset - segmentOffset) + iArr[bArr.length + segment], stepSize)) {
                return false;
            }
            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
            segment++;
        }
        return true;
    }

    @Override
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Both ranges are checked up front, so a too-short other array gives false rather than an
        // exception.
        if (offset < 0 || offset > size() - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        int segment = segment(offset);
        while (byteCount > 0) {
            int segmentOffset = segment == 0 ? 0 : this.directory[segment - 1];
            int stepSize = Math.min(byteCount, ((this.directory[segment] - segmentOffset) + segmentOffset) - offset);
            int[] iArr = this.directory;
            byte[][] bArr = this.segments;
            if (!Util.arrayRangeEquals(bArr[segment], (offset - segmentOffset) + iArr[bArr.length + segment], other, otherOffset, stepSize)) {
                return false;
            }
            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
            segment++;
        }
        return true;
    }

    @Override
    public ByteString q() {
        return A().q();
    }

    @Override
    public ByteString r() {
        return A().r();
    }

    @Override
    public int size() {
        return this.directory[this.segments.length - 1];
    }

    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        return A().substring(beginIndex, endIndex);
    }

    @Override
    public ByteString v() {
        return A().v();
    }

    @Override
    public byte[] toByteArray() {
        int[] iArr = this.directory;
        byte[][] bArr = this.segments;
        byte[] result = new byte[iArr[bArr.length - 1]];
        int segmentCount = bArr.length;
        int pos = 0;
        int s = 0;
        while (s < segmentCount) {
            int s2;
            int segmentPos = this.directory[segmentCount + s];
            int nextSegmentOffset = this.directory[s];
            byte[] bArr2 = this.segments[s];
            // Each segment's length is its cumulative end minus the previous end, which is the
            // running pos.
            System.arraycopy(bArr2, segmentPos, result, pos, nextSegmentOffset - pos);
            s2 = nextSegmentOffset;
            s++;
            pos = s2;
        }
        return result;
    }

    @Override
    public String x() {
        return A().x();
    }

    @Override
    void write(Buffer buffer) {
        int segmentCount = this.segments.length;
        int pos = 0;
        int s = 0;
        while (s < segmentCount) {
            int s2;
            int segmentPos = this.directory[segmentCount + s];
            int nextSegmentOffset = this.directory[s];
            int i = nextSegmentOffset - pos;
            int i2 = segmentPos + i;
            // The existing arrays are wrapped rather than copied, so the new segments are marked
            // shared and not owned.
            Segment segment = new Segment(this.segments[s], segmentPos, i2, true, false);
            // An empty buffer gets a circular list of one; otherwise the segment goes after the
            // tail, head.prev.
            if (buffer.head == null) {
                segment.prev = segment;
                segment.next = segment;
                buffer.head = segment;
            } else {
                buffer.head.prev.push(segment);
            }
            s2 = nextSegmentOffset;
            s++;
            pos = s2;
        }
        // After the loop pos equals the total byte count.
        buffer.size += (long) pos;
    }

    SegmentedByteString(Buffer buffer, int byteCount) {
        // No contiguous array is kept; methods that need one go through A(), which copies the
        // segments.
        super((byte[]) null);
        Util.checkOffsetAndCount(buffer.size, 0, (long) byteCount);
        Segment s2 = buffer.head;
        int bytesWritten = 0;
        int segmentCount = 0;
        while (true) {
            // The first pass only counts how many segments cover byteCount bytes, to size the
            // arrays.
            if (bytesWritten >= byteCount) {
                break;
            } else if (s2.limit != s2.pos) {
                bytesWritten += s2.limit - s2.pos;
                segmentCount++;
                s2 = s2.next;
            } else {
                // An empty segment in the buffer would add nothing to the count, so it is treated
                // as a broken invariant.
                throw new AssertionError("s.limit == s.pos");
            }
        }
        this.segments = new byte[segmentCount][];
        this.directory = new int[(segmentCount * 2)];
        Segment s3 = buffer.head;
        int segment = 0;
        int bytesWritten2 = 0;
        while (bytesWritten2 < byteCount) {
            this.segments[segment] = s3.data;
            bytesWritten2 += s3.limit - s3.pos;
            if (bytesWritten2 > byteCount) {
                // The last segment may hold more than requested; clamping keeps the final
                // cumulative end, the size, equal to byteCount.
                bytesWritten2 = byteCount;
            }
            this.directory[segment] = bytesWritten2;
            this.directory[this.segments.length + segment] = s3.pos;
            // The buffer's segments now share their arrays with this string, so they are flagged
            // to keep the buffer from writing into them.
            s3.shared = true;
            segment++;
            s3 = s3.next;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o != this) {
            // Sizes are compared first so rangeEquals only runs on equal-length strings.
            return (o instanceof ByteString) && ((ByteString) o).size() == size() && rangeEquals(0, (ByteString) o, 0, size());
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is cached in f, with 0 meaning not yet computed, so a content hash of 0 is
        // recomputed on each call.
        int result = this.f;
        if (result != 0) {
            return result;
        }
        int result2 = 1;
        int segmentCount = this.segments.length;
        int s = 0;
        int segmentOffset = 0;
        while (s < segmentCount) {
            byte[] bArr = this.segments[s];
            int segmentOffset2 = this.directory[segmentCount + s];
            // The directory holds cumulative ends, so subtracting the running total gives this
            // segment's length.
            int segmentSize = this.directory[s] - segmentOffset;
            for (int b = segmentOffset2; b < segmentOffset2 + segmentSize; b++) {
                // This uses the same 31 * result + byte formula from a seed of 1 over the whole
                // content, so the result does not depend on how the bytes are split into segments.
                result2 = (result2 * 31) + bArr[b];
            }
            segmentOffset += segmentSize;
            s++;
        }
        this.f = result2;
        return result2;
    }

    @Override
    public String toString() {
        return A().toString();
    }
}
