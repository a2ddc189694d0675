package app.zalleno.epgui

/** Posted by the panel's player listener after an error (kind 2): plays the item again. */
class PanelRetryTask(private val panel: ItemPanel, @Suppress("unused") private val kind: Int) : Runnable {
    override fun run() {
        panel.retry()
    }
}
