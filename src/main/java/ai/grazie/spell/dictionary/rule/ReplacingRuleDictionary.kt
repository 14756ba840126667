/*
 * Flags known misspellings and suggests replacements from a fixed list of rules. Each rule's
 * incorrect strings are indexed by their apostrophe-normalized form. `check` and `suggest`
 * normalize the input the same way before looking it up. A word not in the index is reported as
 * UNKNOWN rather than correct.
 */
package ai.grazie.spell.dictionary.rule

import ai.grazie.nlp.utils.normalization.ApostropheNormalizer
import ai.grazie.spell.dictionary.RuleDictionary
import ai.grazie.utils.emptyLinkedSet
import ai.grazie.utils.toLinkedSet

/**
 * Rule dictionary statically declaring replacements for predefined strings.
 */
class ReplacingRuleDictionary(rules: Collection<Descriptor>) : RuleDictionary {

    /**
     * Built on first lookup. If two rules list the same incorrect string, the later rule
     * overwrites the earlier one.
     */
    private val rules by lazy {
        HashMap<String, Descriptor>().apply {
            rules.forEach { rule ->
                rule.incorrect.forEach { put(it, rule) }
            }
        }
    }

    override fun check(word: String) = if (normalize(word) in rules) RuleDictionary.Result.INCORRECT
                                       else RuleDictionary.Result.UNKNOWN

    override fun suggest(word: String): Set<String> {
        val rule = rules[normalize(word)] ?: return emptyLinkedSet()

        // If the word contains a typographic apostrophe, each straight apostrophe in the
        // suggestions is turned into '’' so the replacement matches the input's style.
        val useSmartApos = word.contains('’')
        return rule.correct.map {
            if (useSmartApos) it.replace('\'', '’')
            else it
        }.toLinkedSet()
    }

    class Descriptor(val incorrect: Array<String>, val correct: Array<String>) {
        override fun toString() = "${incorrect.joinToString()} -> ${correct.joinToString()}"
    }

    private fun normalize(word: String) = ApostropheNormalizer.normalize(word)
}
