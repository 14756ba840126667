package ai.grazie.spell.dictionary.rule

import ai.grazie.spell.dictionary.RuleDictionary

/**
 * Rule dictionary accepting the words that are too short to be checked.
 */
class IgnoreRuleDictionary private constructor(private val tooShortLength: Int) : RuleDictionary {
    /**
     * Length counts UTF-16 chars, so "ab" passes at 2; longer words get UNKNOWN, never INCORRECT,
     * leaving the decision to others.
     */
    override fun check(word: String) = if (word.length <= tooShortLength) RuleDictionary.Result.CORRECT
                                       else RuleDictionary.Result.UNKNOWN

    override fun suggest(word: String): Set<String> = emptySet()

    companion object {
        /**
         * Words up to [tooShortLength] characters are correct.
         */
        fun standard(tooShortLength: Int) = IgnoreRuleDictionary(tooShortLength)
    }
}
