package ai.grazie.nlp.phonetics.metaphone

/**
 * Encodes a word by its sound, so that words that sound alike get the same code.
 */
interface PhoneticEncoder {
    /**
     * PhoneticSuggestionRanker compares codes by edit distance, so closer codes mean closer
     * sounds.
     */
    fun encode(word: String): String
}
