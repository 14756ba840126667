package ai.grazie.spell.suggestion.ranker

/**
 * Sums the scores of the rankers, each multiplied by its weight.
 */
class LinearAggregatingSuggestionRanker(private vararg val rankers: Pair<SuggestionRanker, Double>) : SuggestionRanker {
    /**
     * E.g. casing 1 × 0.5 plus ascii 1 × 0.25 gives 0.75.
     */
    override fun score(word: String, suggestion: String) =
        rankers.sumOf { (ranker, weight) -> weight * ranker.score(word, suggestion) }
}
