package ai.grazie.spell.dictionary

/**
 * A dictionary of rules that decide on some words before the word list does.
 */
interface RuleDictionary {
    enum class Result { CORRECT, INCORRECT, UNKNOWN }

    fun check(word: String): Result

    fun suggest(word: String): Set<String>

    /**
     * Asks the dictionaries in order: the first answer that is not [Result.UNKNOWN] counts, and the suggestions of
     * all of them are joined in order.
     */
    class Aggregated(private vararg val dictionaries: RuleDictionary) : RuleDictionary {
        override fun check(word: String) =
            dictionaries.asSequence().map { it.check(word) }.firstOrNull { it != Result.UNKNOWN } ?: Result.UNKNOWN

        // A suggestion given twice keeps its first place.
        override fun suggest(word: String): Set<String> = dictionaries.flatMapTo(LinkedHashSet()) { it.suggest(word) }
    }
}
