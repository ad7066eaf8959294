/*
 * Wraps an ErrorCapturingStream and, after mark(n), lets at most n more bytes through until reset.
 * In limit, Integer.MIN_VALUE means no bound. Each read or skip first asks getAllowedBytes how
 * much may pass, then subtracts what actually moved through consumeBytes.
 */
package app.io;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {
    public int limit;

    public LimitedInputStream(ErrorCapturingStream errorCapturingStream) {
        super(errorCapturingStream);
        this.limit = Integer.MIN_VALUE;
    }

    /**
     * Returns -1 when the bound is used up, otherwise the request capped at the bound. Example:
     * after mark(10) and 8 bytes read the limit is 2, so a 5-byte request becomes 2 and the next
     * request returns -1.
     */
    public final long getAllowedBytes(long requested) {
        int currentLimit = this.limit;
        if (currentLimit == 0) {
            return -1L;
        }
        return (currentLimit == Integer.MIN_VALUE || requested <= currentLimit) ? requested : currentLimit;
    }

    @Override
    public final int available() throws IOException {
        int currentLimit = this.limit;
        if (currentLimit == Integer.MIN_VALUE) {
            return super.available();
        }
        return Math.min(currentLimit, super.available());
    }

    public final void consumeBytes(long count) {
        int currentLimit = this.limit;
        // A count of -1 comes from end of stream and leaves the bound unchanged.
        if (currentLimit == Integer.MIN_VALUE || count == -1) {
            return;
        }
        this.limit = (int) (currentLimit - count);
    }

    @Override
    public final synchronized void mark(int readLimit) {
        super.mark(readLimit);
        // The readLimit given to mark also caps how many bytes this wrapper lets through from
        // here.
        this.limit = readLimit;
    }

    @Override
    public final int read() throws IOException {
        if (getAllowedBytes(1L) == -1) {
            return -1;
        }
        int read = super.read();
        consumeBytes(1L);
        return read;
    }

    @Override
    public final synchronized void reset() throws IOException {
        super.reset();
        // Back at the mark, reading is unbounded again.
        this.limit = Integer.MIN_VALUE;
    }

    @Override
    public final long skip(long count) throws IOException {
        long allowedBytes = getAllowedBytes(count);
        if (allowedBytes == -1) {
            // An exhausted bound makes skip move nothing and return 0, rather than signalling end
            // of stream.
            return 0L;
        }
        long skip = super.skip(allowedBytes);
        consumeBytes(skip);
        return skip;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int allowedBytes = (int) getAllowedBytes(length);
        if (allowedBytes == -1) {
            return -1;
        }
        int read = super.read(buffer, offset, allowedBytes);
        consumeBytes(read);
        return read;
    }
}
