/*
 * Checks TextNormalizer's search rules. normalize2 folds accents and case but leaves trimming to
 * the caller. matchKind ranks a match from 0 to 3 by where the query falls in a name, with 3 for
 * none. distance counts the edits between two words for spelling suggestions.
 */
package search

import app.iptv.model.TextNormalizer
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules search results are matched and ranked by (SearchResultsCollector, SearchLookupFunction). */
class SearchMatchingTest {
    @Test
    fun namesMatchWithoutCaseOrAccentsAndRankByWhereTheQueryFalls() {
        val query = TextNormalizer.normalize2("  Océan ".trim())
        assertEquals("ocean", query)
        // The index keeps normalized names, so accents and case in a name don't hide it.
        assertEquals(0, TextNormalizer.matchKind(TextNormalizer.normalize2("ÖCEAN News"), query))
        assertEquals(1, TextNormalizer.matchKind("Deep-Ocean", query))
        // "nocean" occurs only inside the word "Oceanocean", from its fifth letter, so it ranks 2.
        assertEquals(2, TextNormalizer.matchKind("Oceanocean", "nocean"))
        assertEquals(3, TextNormalizer.matchKind("City Sport", query))
        // Characters that mean something in a pattern are taken as they are.
        assertEquals(1, TextNormalizer.matchKind("Learn C++ now", "c++"))
        // The dots are not wildcards, so "c.." matches nothing in "Cxx" and ranks 3.
        assertEquals(3, TextNormalizer.matchKind("Learn Cxx now", "c.."))
    }

    @Test
    fun spellingSuggestionsAreWordsWithinTwoEdits() {
        assertEquals(1, TextNormalizer.distance("Ocen", "ocean"))
        // Swapping two letters counts as two edits here, not one.
        assertEquals(2, TextNormalizer.distance("Ocaen", "ocean"))
        // Accents and case are folded before counting, so "Élan" matches "elan" with no edits.
        assertEquals(0, TextNormalizer.distance("Élan", "elan"))
        // Two substitutions and one deletion turn "sport" into "spa".
        assertEquals(3, TextNormalizer.distance("sport", "spa"))
    }
}
