package defaults

/** Wall-clock time in milliseconds; PopupScheduler compares popup start and end times with it. */
object Clock : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
