// Stand-in for Okio: the members the app calls; no checked exceptions.
package okio;

public interface Sink {
    void write(Buffer source, long byteCount);

    void flush();

    void close();
}
