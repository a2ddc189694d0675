/*
 * Checks CachePlanner.plan on three wanted files, two of which are held, together with one held
 * file that is not wanted.
 */
package app.zalleno.ipm

import org.junit.Assert.assertEquals
import org.junit.Test

class CachePlannerTest {
    @Test
    fun placesLargestFirstWithinFreeAndHeldSpaceAboveTheFloor() {
        val wanted = listOf(WantedItem("small.mp4", 30L), WantedItem("big.mp4", 80L), WantedItem("mid.mp4", 50L))
        val held = mapOf(
            "big.mp4" to OnDiskStatus(80L, true),
            "mid.mp4" to OnDiskStatus(20L, false),
            "old.mp4" to OnDiskStatus(40L, true),
        )
        // 100 free + 140 held - 100 floor = 140: big (80) fits, mid (50) fits, small (30) doesn't.
        val plan = CachePlanner.plan(wanted, 100L, held, 100L)

        assertEquals(setOf("big.mp4", "mid.mp4"), plan.placed)
        // Big is already held at its full 80 with true, while mid is held at only 20 of 50 with
        // false, so only mid needs downloading.
        assertEquals(listOf("mid.mp4"), plan.toDownload)
        // Old is not wanted, so its 40 count as space to reclaim.
        assertEquals(setOf("old.mp4"), plan.toEvict)
        // After big and mid, 140 − 80 − 50 = 10 remain, which is less than small's 30.
        assertEquals(listOf("small.mp4"), plan.unplaced)
    }
}
