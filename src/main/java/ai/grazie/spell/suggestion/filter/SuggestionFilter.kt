package ai.grazie.spell.suggestion.filter

/**
 * Picks the candidate corrections of a misspelled word that go on to the ranker.
 */
interface SuggestionFilter {
    fun filter(word: String, suggestions: Collection<String>): List<String>

    /**
     * Keeps every candidate.
     */
    object None : SuggestionFilter {
        // Keeps the collection's own order; ranking happens afterwards.
        override fun filter(word: String, suggestions: Collection<String>) = suggestions.toList()
    }
}
