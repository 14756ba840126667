/*
 * Tests LanguageModel over small in-memory Hunspell lists: ranking of corrections, alphabet
 * checks, replacing rules, the short-word limit, filtering, the missing French model, accent
 * stripping and the per-language split weight.
 */
package ai.grazie.spell.language

import ai.grazie.nlp.langs.Language
import ai.grazie.nlp.langs.LanguageWithVariant
import ai.grazie.spell.dictionary.RuleDictionary.Result.CORRECT
import ai.grazie.spell.dictionary.RuleDictionary.Result.INCORRECT
import ai.grazie.spell.dictionary.RuleDictionary.Result.UNKNOWN
import ai.grazie.spell.getSplitWithTypoWeight
import ai.grazie.spell.lists.hunspell.wordList
import ai.grazie.spell.suggestion.filter.feature.RadiusSuggestionFilter
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class LanguageModelTest {
    /**
     * In a word line, "fr:N" sets the word's frequency, and aff adds .aff lines such as TRY.
     */
    private fun load(language: Language, vararg words: String, aff: String = "") =
        LanguageModel.load(LanguageWithVariant(language), wordList(language.iso, *words, aff = aff))

    @Test
    fun `models rank the right correction first`() {
        // Each case pairs a model with a misspelling and the correction expected to score highest
        // among the candidates that pass the filter.
        val cases = listOf(
            load(Language.ENGLISH, "their fr:127", "thief fr:20", "tier fr:10") to ("thier" to "their"),
            load(Language.GERMAN, "Hund fr:120", "Hut fr:40") to ("Hunt" to "Hund"),
            load(Language.RUSSIAN, "молоко fr:100", "малого fr:20", aff = "TRY оа") to ("малоко" to "молоко"),
            load(Language.UKRAINIAN, "мова fr:120", "мовна fr:30") to ("мовва" to "мова"),
        )
        for ((model, misspelling) in cases) {
            val (word, correction) = misspelling
            val candidates = model.filter.filter(word, model.words.suggest(word))
            // At least two candidates must pass the filter, so the ranker, not the filter alone,
            // picks the winner.
            assertTrue(candidates.size > 1, "$word: $candidates")
            assertEquals(correction, candidates.maxByOrNull { model.ranker.score(word, it) })
        }
        // The English model treats Cyrillic as another alphabet; the Russian one does not.
        assertTrue(cases[0].first.isAlien("привет"))
        assertFalse(cases[2].first.isAlien("привет"))
    }

    @Test
    fun `models read their replacing rules`() {
        val rules = mapOf(
            Language.ENGLISH to ("dont" to "don't"),
            Language.GERMAN to ("vieleicht" to "vielleicht"),
            Language.RUSSIAN to ("щас" to "сейчас"),
            Language.UKRAINIAN to ("пять" to "п'ять"),
        )
        for ((language, rule) in rules) {
            val model = load(language)
            // Two letters fall within the default short-word limit and three do not, as the
            // CORRECT and UNKNOWN checks show.
            assertEquals(CORRECT, model.rules.check("ab"))
            // Each language's model must know the given misspelling as a replacing rule with
            // exactly one correction.
            assertEquals(INCORRECT, model.rules.check(rule.first))
            assertEquals(setOf(rule.second), model.rules.suggest(rule.first))
            assertEquals(UNKNOWN, model.rules.check("abc"))
        }
        // Raising tooShortLength to 3 makes the three-letter word CORRECT.
        val longer = LanguageModel.load(LanguageWithVariant(Language.ENGLISH), wordList("en"), tooShortLength = 3)
        assertEquals(CORRECT, longer.rules.check("abc"))
    }

    @Test
    fun `the radius filter drops far candidates that no filtering keeps`() {
        val candidates = listOf("world", "weld")
        // For "wrld", "world" scores 0.8 and "weld" 0.75 by Damerau-Levenshtein, and the test
        // expects a radius of 0.05 to keep only "world".
        assertEquals(listOf("world"), RadiusSuggestionFilter(0.05).filter("wrld", candidates))
        val unfiltered = LanguageModel.load(LanguageWithVariant(Language.ENGLISH), wordList("en"), disableFiltering = true)
        // With disableFiltering, the model's filter keeps both candidates in their order.
        assertEquals(candidates, unfiltered.filter.filter("wrld", candidates))
    }

    @Test
    fun `load rejects a language without a model`() {
        // French has an enum entry but no model, and the error names it by its English name.
        val error = assertThrows(IllegalStateException::class.java) { load(Language.FRENCH) }
        assertTrue("French" in error.message!!)
    }

    @Test
    fun `accents are stripped only once`() {
        // strippingAccents gives a model whose normalizer removes accents, and asking that model
        // again throws.
        val model = load(Language.GERMAN).strippingAccents()
        assertEquals("cafe", model.normalizer!!.normalize("café"))
        assertThrows(IllegalArgumentException::class.java) { model.strippingAccents() }
    }

    @Test
    fun `split suggestions with a typo weigh per language`() {
        // One weight per Language entry, in enum order: English, German, Russian, Ukrainian,
        // French.
        assertEquals(listOf(0.7, 0.1, 0.2, 0.0, 0.0), Language.values().map { getSplitWithTypoWeight(it) })
    }
}
