/*
 * Checks the casing and ASCII rankers on single pairs, and the linear ranker's weighted sum of the
 * two.
 */
package ai.grazie.spell.suggestion.ranker

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class SuggestionRankerTest {
    @Test
    fun `casing ranker wants the word's casing kept`() {
        val casing = CasingSuggestionRanker()
        assertEquals(1.0, casing.score("helo", "hello"))
        assertEquals(1.0, casing.score("Helo", "Hello"))
        assertEquals(1.0, casing.score("HELO", "HELLO"))
        assertEquals(0.0, casing.score("helo", "Hello"))
        // Mixed case matches none of lower, UPPER or Capitalized, so the score is 0 whatever the
        // suggestion.
        assertEquals(0.0, casing.score("HeLo", "HeLlo"))
    }

    @Test
    fun `ascii ranker wants the accented form of the word`() {
        assertEquals(1.0, AsciiRanker().score("fur", "für"))
        // Stripping accents from "fuhr" leaves "fuhr", not "fur".
        assertEquals(0.0, AsciiRanker().score("fur", "fuhr"))
    }

    @Test
    fun `linear ranker sums weighted scores`() {
        val ranker = LinearAggregatingSuggestionRanker(CasingSuggestionRanker() to 0.5, AsciiRanker() to 0.25)
        // Both rankers score 1 here, giving 0.5·1 + 0.25·1 = 0.75; for "fuhr" only casing counts,
        // giving 0.5.
        assertEquals(0.75, ranker.score("fur", "für"))
        assertEquals(0.5, ranker.score("fur", "fuhr"))
    }
}
