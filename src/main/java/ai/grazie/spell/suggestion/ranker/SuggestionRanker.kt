package ai.grazie.spell.suggestion.ranker

/**
 * Scores a candidate correction for a misspelled word, the higher the better.
 */
fun interface SuggestionRanker {
    /**
     * Callers sort by this score or take its maximum; higher wins.
     */
    fun score(word: String, suggestion: String): Double
}
