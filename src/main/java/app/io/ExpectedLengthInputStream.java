/*
 * Counts the bytes passing through a wrapped stream. It throws an IOException when the stream ends
 * before expectedLength bytes were read, and every read path funnels its count through
 * onBytesRead.
 */
package app.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExpectedLengthInputStream extends FilterInputStream {
    public int bytesRead;
    public final long expectedLength;

    public ExpectedLengthInputStream(InputStream inputStream, long expectedLength) {
        super(inputStream);
        this.expectedLength = expectedLength;
    }

    /**
     * count is a byte count, or -1 for end of stream. Example: expectedLength 100 with 80 bytes
     * read, then end of stream, throws with both numbers in the message. At 100 or more read it
     * returns normally.
     */
    public final void onBytesRead(int count) throws IOException {
        if (count < 0) {
            // End of stream reached before the expected length was read
            if (this.expectedLength - this.bytesRead > 0) {
                throw new IOException("Failed to read all expected data, expected: " + this.expectedLength + ", but read: " + this.bytesRead);
            }
            return;
        }
        this.bytesRead += count;
    }

    @Override
    public final synchronized int available() throws IOException {
        // Returns the larger of the bytes still expected and what the wrapped stream has ready.
        // With 100 expected, 40 read and 10 available, it returns 60.
        return (int) Math.max(this.expectedLength - this.bytesRead, this.in.available());
    }

    @Override
    public final synchronized int read() throws IOException {
        int read = super.read();
        onBytesRead(read >= 0 ? 1 : -1);
        return read;
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        // Goes through the three-argument read so counting happens in one place.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public final synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        int read = super.read(buffer, offset, length);
        onBytesRead(read);
        return read;
    }
}
