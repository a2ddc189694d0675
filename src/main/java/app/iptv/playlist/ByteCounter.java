/*
 * Running byte total shared with CountingInputStream; volatile so other threads see updates.
 */
package app.iptv.playlist;

public final class ByteCounter {
    public volatile long bytesRead;
}
