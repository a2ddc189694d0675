package app.zalleno.retry

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The parental rules of channel groups as startup.CacheKeyLambda builds them ("g:" rules). */
class ChannelFilterTest {

    private fun filter(pinSet: Boolean, unlocked: Boolean) =
        ChannelFilter(pinSet, unlocked, listOf("g:Kids"), listOf("g:Shopping"), "g:")

    @Test
    fun lockedGroupsHideOnlyWhileAPinIsSetAndNotEntered() {
        val locked = filter(pinSet = true, unlocked = false)
        assertTrue(locked.isActive())
        assertFalse(locked.matches("Kids", "Cartoons", "Other"))
        assertTrue(locked.matches("News", "News 24", "Other"))
        assertEquals(listOf("g:Kids"), locked.selectedGroups)

        // Entering the PIN opens the locked groups, which stay marked.
        val unlocked = filter(pinSet = true, unlocked = true)
        assertFalse(unlocked.isActive())
        assertTrue(unlocked.allows("Kids", "Cartoons", "Other"))
        assertTrue(unlocked.enabled)

        // Without a PIN nothing is locked.
        val open = filter(pinSet = false, unlocked = false)
        assertTrue(open.accepts("Kids", "Cartoons", "Other"))
        assertFalse(open.enabled)
        assertTrue(open.selectedGroups.isEmpty())
    }

    @Test
    fun hiddenGroupsNeverShowAndAMissingGroupTakesTheFallbackTitle() {
        for (unlocked in listOf(false, true)) {
            assertFalse(filter(pinSet = true, unlocked = unlocked).matches("Shopping", "Shop 1", "Other"))
        }
        assertFalse(filter(pinSet = false, unlocked = false).matches("Shopping", "Shop 1", "Other"))
        val hidesOther = ChannelFilter(false, false, emptyList(), listOf("g:Other"), "g:")
        assertFalse(hidesOther.matches(null, "No group", "Other"))
        assertTrue(hidesOther.matches("News", "News 24", "Other"))
        // Catalogue rules carry their own prefix, so a "g:" rule never hides a category.
        assertTrue(ChannelFilter(false, false, emptyList(), listOf("g:Drama"), "c:").matches("Drama", "Film", "Other"))
    }
}
