/*
 * Launches a RecordingCoroutine in the host activity's lifecycle scope, for the programme's title,
 * start and stop. Its completion reloads the list through loadAndShow(0). invoke does the same
 * whatever the kind.
 */
package adapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The action of a future programme in the programme menu's list (ProgramListCoroutine): kind 3 sets
 * a reminder for it (RecordingCoroutine) and then reloads the list.
 */
class DateActionListener(
    private val host: ProgramMenuDialog,
    private val program: series.Program,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        (host.activity as LifecycleOwner).lifecycleScope.launch {
            RecordingCoroutine(host, program.title, program.start, program.stop) { host.loadAndShow(0) }.run()
        }
    }
}
