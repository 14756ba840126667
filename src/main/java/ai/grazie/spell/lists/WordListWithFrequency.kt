package ai.grazie.spell.lists

/**
 * A list of the words of a language, with how often each is used.
 */
interface WordListWithFrequency {
    /**
     * Without case sensitivity "paris" matches a listed "Paris"; with it, only the exact casing
     * matches.
     */
    fun contains(word: String, caseSensitive: Boolean): Boolean

    /**
     * Candidate corrections for the word, the most likely first.
     */
    fun suggest(word: String): Set<String>

    /**
     * The frequency of a word that the list holds without one.
     */
    val defaultFrequency: Int

    /**
     * The word's frequency, or null when the list does not hold the word.
     */
    fun getFrequency(word: String): Int?

    val maxFrequency: Int
}
