/*
 * An InputStream that forwards every call to a RecyclableBufferedInputStream. For read and skip it
 * stores the IOException in pendingError before rethrowing it, so code holding this wrapper can
 * still see the failure after a caller handled the exception. available, close, mark and reset
 * forward without recording.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class ErrorCapturingStream extends InputStream {
    /**
     * Assigned from outside, and it must be set before any method is called because every method
     * dereferences it.
     */
    public RecyclableBufferedInputStream delegate;
    /**
     * Holds the most recent read or skip failure. It is never cleared here, so a later successful
     * read leaves the old error in place.
     */
    public IOException pendingError;
    public static final ArrayDeque pool;

    static {
        pool = new ArrayDeque(0);
    }

    @Override
    public final int available() throws IOException {
        return this.delegate.available();
    }

    @Override
    public final void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public final void mark(int readLimit) {
        this.delegate.mark(readLimit);
    }

    @Override
    public final boolean markSupported() {
        // The getClass call throws NullPointerException when delegate is unset; otherwise mark
        // support is reported as true.
        this.delegate.getClass();
        return true;
    }

    @Override
    public final int read() throws IOException {
        try {
            return this.delegate.read();
        } catch (IOException e) {
            this.pendingError = e;
            throw e;
        }
    }

    @Override
    public final synchronized void reset() throws IOException {
        this.delegate.reset();
    }

    @Override
    public final long skip(long count) throws IOException {
        try {
            return this.delegate.skip(count);
        } catch (IOException e) {
            this.pendingError = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        try {
            return this.delegate.read(buffer);
        } catch (IOException e) {
            this.pendingError = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            return this.delegate.read(buffer, offset, length);
        } catch (IOException e) {
            this.pendingError = e;
            throw e;
        }
    }
}
