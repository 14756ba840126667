/*
 * Scores each candidate by edit distance to the word and keeps, in their given order, those
 * scoring no more than the radius below the best one, so the best always stays.
 */
package ai.grazie.spell.suggestion.filter.feature

import ai.grazie.spell.suggestion.filter.SuggestionFilter
import ai.grazie.spell.suggestion.ranker.DamerauLevenshteinSuggestionRanker

/**
 * Keeps the candidates whose Damerau-Levenshtein score lies within [radius] of the best candidate's.
 */
class RadiusSuggestionFilter(private val radius: Double) : SuggestionFilter {
    private val feature = DamerauLevenshteinSuggestionRanker()

    override fun filter(word: String, suggestions: Collection<String>): List<String> {
        val scores = suggestions.associateWith { feature.score(word, it) }
        // No candidates means no best score, so the result is empty.
        val best = scores.values.maxOrNull() ?: return emptyList()
        // With a best of 0.8 and a radius of 0.1, a candidate at 0.75 stays and one at 0.6 goes.
        return suggestions.filter { best - scores.getValue(it) <= radius }
    }
}
