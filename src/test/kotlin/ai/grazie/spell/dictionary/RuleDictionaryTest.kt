/*
 * Tests a replacing rule dictionary built from two descriptors, on its own and combined with a
 * short-word rule in both orders. The expected results show which dictionary answers first.
 */
package ai.grazie.spell.dictionary

import ai.grazie.spell.dictionary.RuleDictionary.Result.CORRECT
import ai.grazie.spell.dictionary.RuleDictionary.Result.INCORRECT
import ai.grazie.spell.dictionary.RuleDictionary.Result.UNKNOWN
import ai.grazie.spell.dictionary.rule.IgnoreRuleDictionary
import ai.grazie.spell.dictionary.rule.ReplacingRuleDictionary
import ai.grazie.spell.dictionary.rule.ReplacingRuleDictionary.Descriptor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class RuleDictionaryTest {
    private val replacing = ReplacingRuleDictionary(listOf(
        Descriptor(arrayOf("ive", "i've"), arrayOf("I've")),
        Descriptor(arrayOf("ot"), arrayOf("to"))
    ))

    @Test
    fun `replacing rules match and keep either apostrophe`() {
        // The typographic apostrophe in the input still matches the rule written with the
        // typewriter one.
        assertEquals(INCORRECT, replacing.check("i’ve"))
        // The capitalised form matches neither "ive" nor "i've", so the answer is UNKNOWN.
        assertEquals(UNKNOWN, replacing.check("I've"))
        assertEquals(setOf("I've"), replacing.suggest("ive"))
        // The suggestion takes the apostrophe that the input used.
        assertEquals(setOf("I’ve"), replacing.suggest("i’ve"))
        assertEquals(emptySet<String>(), replacing.suggest("I've"))
    }

    @Test
    fun `aggregated dictionaries answer in order`() {
        val ignore = IgnoreRuleDictionary.standard(2)
        // With the ignore rule first, two-letter "ot" is CORRECT before the replacing rule is
        // asked; swapped, the replacing rule answers INCORRECT.
        assertEquals(CORRECT, RuleDictionary.Aggregated(ignore, replacing).check("ot"))
        assertEquals(INCORRECT, RuleDictionary.Aggregated(replacing, ignore).check("ot"))
        // "ive" is longer than the limit of 2, so the ignore rule says UNKNOWN and the replacing
        // rule decides.
        assertEquals(INCORRECT, RuleDictionary.Aggregated(ignore, replacing).check("ive"))
        assertEquals(UNKNOWN, RuleDictionary.Aggregated(ignore, replacing).check("word"))

        val other = ReplacingRuleDictionary(listOf(Descriptor(arrayOf("ive"), arrayOf("I have", "I've"))))
        assertEquals(listOf("I've", "I have"), RuleDictionary.Aggregated(replacing, other).suggest("ive").toList())
    }
}
