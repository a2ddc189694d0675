/*
 * Checked exception that carries only a message string and no cause.
 */
package app.iptv.model;

public final class PlaylistException extends Exception {
    public PlaylistException(String str) {
        super(str);
    }
}
