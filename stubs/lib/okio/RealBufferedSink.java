// Stand-in for Okio: the members the app calls; no checked exceptions.
package okio;

public final class RealBufferedSink implements BufferedSink {
    private final Buffer buffer = new Buffer();
    private final Sink sink;

    public RealBufferedSink(Sink sink) {
        this.sink = sink;
    }

    /**
     * Holds every byte until flush or close, where Okio passes full segments on sooner.
     */
    @Override
    public BufferedSink write(byte[] source) {
        buffer.write(source);
        return this;
    }

    @Override
    public void write(Buffer source, long byteCount) {
        buffer.write(source, byteCount);
    }

    @Override
    public void flush() {
        sink.write(buffer, buffer.size());
        sink.flush();
    }

    @Override
    public void close() {
        sink.write(buffer, buffer.size());
        sink.close();
    }
}
