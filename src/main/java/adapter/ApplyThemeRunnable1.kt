/*
 * Reads the active callback under ThemePalette's lock and invokes it outside the lock, for kind 0
 * only; a null callback does nothing.
 */
package adapter

/** Posted after the theme was saved (kind 0): the resumed screen recreates itself if its theme changed. */
class ApplyThemeRunnable1(val kind: Int) : Runnable {
    override fun run() {
        val callback = synchronized(ThemePalette.LOCK) { ThemePalette.activeCallback }
        if (kind == 0) callback?.invoke()
    }
}
