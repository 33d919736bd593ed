// Stand-in for Okio: the members the app calls; no checked exceptions.
package okio;

public interface Sink {
    /** Moves byteCount bytes from the front of source to this sink. */
    void write(Buffer source, long byteCount);

    void flush();

    void close();
}
