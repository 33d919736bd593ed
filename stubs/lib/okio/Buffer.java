// Stand-in for Okio: the members the app calls; no checked exceptions.
package okio;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class Buffer implements BufferedSink {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public long size() {
        return bytes.size();
    }

    @Override
    public BufferedSink write(byte[] source) {
        bytes.write(source, 0, source.length);
        return this;
    }

    @Override
    public void write(Buffer source, long byteCount) {
        write(source.readByteArray(byteCount));
    }

    /** Removes and returns the first byteCount bytes. */
    public byte[] readByteArray(long byteCount) {
        byte[] all = bytes.toByteArray();
        // Unlike Okio, nothing checks byteCount against size first, so an overlong read empties,
        // then throws.
        bytes.reset();
        bytes.write(all, (int) byteCount, all.length - (int) byteCount);
        return Arrays.copyOf(all, (int) byteCount);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
