package ai.grazie.spell.suggestion.ranker

import ai.grazie.nlp.phonetics.metaphone.PhoneticEncoder
import ai.grazie.nlp.utils.normalization.StripAccentsNormalizer
import ai.grazie.spell.lists.WordListWithFrequency
import ai.grazie.utils.capitalize
import info.debatty.java.stringsimilarity.Damerau
import info.debatty.java.stringsimilarity.JaroWinkler

/**
 * Jaro-Winkler similarity of the word and the suggestion, from 0 to 1.
 */
class JaroWinklerSuggestionRanker : SuggestionRanker {
    private val similarity = JaroWinkler()

    override fun score(word: String, suggestion: String) = similarity.similarity(word, suggestion)
}

/**
 * 1 less the Damerau-Levenshtein distance over the longer length, from 0 to 1.
 */
class DamerauLevenshteinSuggestionRanker : SuggestionRanker {
    private val distance = Damerau()

    /**
     * E.g. "wrld" and "world": distance 1 over length 5 gives 0.8; the 1 in maxOf covers two empty
     * strings.
     */
    override fun score(word: String, suggestion: String) =
        1 - distance.distance(word, suggestion) / maxOf(word.length, suggestion.length, 1)
}

/**
 * How alike the phonetic codes of the word and the suggestion are, from 0 to 1.
 */
class PhoneticSuggestionRanker(private val encoder: PhoneticEncoder) : SuggestionRanker {
    private val codes = DamerauLevenshteinSuggestionRanker()

    /**
     * Both sides are encoded, so "хлеб" and "хлеп" share the code "хлеп" and score 1.
     */
    override fun score(word: String, suggestion: String) = codes.score(encoder.encode(word), encoder.encode(suggestion))
}

/**
 * The suggestion's frequency over the word list's highest, from 0 to 1.
 */
class FrequencySuggestionRanker(private val words: WordListWithFrequency) : SuggestionRanker {
    /**
     * A word missing from the list counts with defaultFrequency; 20 over a maximum of 127 gives
     * about 0.16.
     */
    override fun score(word: String, suggestion: String) =
        (words.getFrequency(suggestion) ?: words.defaultFrequency).toDouble() / words.maxFrequency
}

/**
 * 1 when the suggestion keeps the word's casing (lower, Capitalized or UPPER), else 0.
 */
class CasingSuggestionRanker : SuggestionRanker {
    override fun score(word: String, suggestion: String): Double {
        // A word without letters matches the first branch and counts as lower case; mixed casing
        // scores 0.
        val cased = when (word) {
            word.lowercase() -> suggestion.lowercase()
            word.uppercase() -> suggestion.uppercase()
            word.lowercase().capitalize() -> suggestion.lowercase().capitalize()
            else -> return 0.0
        }
        return if (cased == suggestion) 1.0 else 0.0
    }
}

/**
 * 1 when the suggestion differs from the word only by letters that the word has typed in ASCII, as "fur" for
 * "für", else 0.
 */
class AsciiRanker : SuggestionRanker {
    private val stripAccents = StripAccentsNormalizer()

    override fun score(word: String, suggestion: String) =
        if (suggestion != word && stripAccents.normalize(suggestion) == word) 1.0 else 0.0
}
