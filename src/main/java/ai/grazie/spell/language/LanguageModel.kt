/*
 * Bundles everything needed to spell-check one language: word list with frequencies, rule
 * dictionary, suggestion ranker, suggestion filter and a predicate that flags alien words. `load`
 * builds a default model for four supported languages. It chooses a per-language radius filter,
 * combines standard ignore rules with replacing rules read from resources, and relies on the
 * constructor default to get the ranker from `getRanker`. `defaultFilter` and `getRanker` hold the
 * per-language tuning values.
 */
package ai.grazie.spell.language

import ai.grazie.nlp.langs.Language
import ai.grazie.nlp.langs.LanguageWithVariant
import ai.grazie.nlp.langs.utils.getEnglishName
import ai.grazie.nlp.phonetics.metaphone.DoubleMetaphone
import ai.grazie.nlp.phonetics.metaphone.RussianMetaphone
import ai.grazie.nlp.utils.normalization.Normalizer
import ai.grazie.nlp.utils.normalization.StripAccentsNormalizer
import ai.grazie.spell.dictionary.RuleDictionary
import ai.grazie.spell.dictionary.rule.IgnoreRuleDictionary
import ai.grazie.spell.lists.WordListWithFrequency
import ai.grazie.spell.suggestion.filter.SuggestionFilter
import ai.grazie.spell.suggestion.filter.feature.RadiusSuggestionFilter
import ai.grazie.spell.suggestion.ranker.AsciiRanker
import ai.grazie.spell.suggestion.ranker.CasingSuggestionRanker
import ai.grazie.spell.suggestion.ranker.DamerauLevenshteinSuggestionRanker
import ai.grazie.spell.suggestion.ranker.FrequencySuggestionRanker
import ai.grazie.spell.suggestion.ranker.JaroWinklerSuggestionRanker
import ai.grazie.spell.suggestion.ranker.LinearAggregatingSuggestionRanker
import ai.grazie.spell.suggestion.ranker.PhoneticSuggestionRanker
import ai.grazie.spell.suggestion.ranker.SuggestionRanker
import ai.grazie.spell.utils.DictionaryResources
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * A model of the target language describing its spelling rules
 */
data class LanguageModel(
    val language: LanguageWithVariant,
    val words: WordListWithFrequency,
    val rules: RuleDictionary,
    val ranker: SuggestionRanker = getRanker(language.base, words),
    val filter: SuggestionFilter,
    @Deprecated("Use TextSpeller instead of accent-stripping normalizers")
    val normalizer: Normalizer? = null,
    val isAlien: (String) -> Boolean
) {
    /**
     * Wraps the bare Language in a LanguageWithVariant. Its default ranker is therefore the same
     * one the primary constructor derives from `language.base`.
     */
    @Deprecated("Use the constructor with LanguageWithVariant")
    constructor(
        language: Language,
        words: WordListWithFrequency,
        rules: RuleDictionary,
        ranker: SuggestionRanker = getRanker(language, words),
        filter: SuggestionFilter,
        normalizer: Normalizer? = null,
        isAlien: (String) -> Boolean
    ) : this(LanguageWithVariant(language), words, rules, ranker, filter, normalizer, isAlien)

    companion object {
        // `load` only accepts these four languages. Each has a dedicated branch in `getRanker`, so
        // the default ranker built inside `load` never hits the error branch.
        private val predefinedLanguages = setOf(
            Language.ENGLISH,
            Language.GERMAN,
            Language.RUSSIAN,
            Language.UKRAINIAN
        )

        /**
         * Constructs the language models with default dictionaries for the given language.
         *
         * @throws IllegalStateException if there are no default dictionaries for the given language
         */
        @JvmStatic
        @JvmOverloads
        fun load(
            language: LanguageWithVariant,
            hunspell: WordListWithFrequency,
            tooShortLength: Int = 2,
            disableFiltering: Boolean = false
        ): LanguageModel {
            // Fails with IllegalStateException before any rule resources are read.
            check(language.base in predefinedLanguages) {
                "Language ${getEnglishName(language.base)} does not have a predefined language model"
            }

            val filter = if (disableFiltering) SuggestionFilter.None else defaultFilter(language.base)

            val ignoreRules = IgnoreRuleDictionary.standard(tooShortLength)
            // The path uses only the base language's iso code, so every variant of a language
            // shares the same replacing rules.
            val replacingRules = DictionaryResources.getReplacingRules("/rule/${language.base.iso}")

            // The ranker is omitted, so the constructor default `getRanker(language.base,
            // hunspell)` is used. A word counts as alien when `matchAny` on the base language's
            // alphabet returns false for it.
            return LanguageModel(
                language = language,
                words = hunspell,
                rules = RuleDictionary.Aggregated(ignoreRules, replacingRules),
                filter = filter,
                isAlien = { !language.base.alphabet.matchAny(it) }
            )
        }

        // Languages outside the four get no filtering instead of an error, unlike `getRanker`.
        fun defaultFilter(language: Language): SuggestionFilter = when (language) {
            Language.ENGLISH -> RadiusSuggestionFilter(0.05)
            Language.RUSSIAN -> RadiusSuggestionFilter(0.15)
            Language.GERMAN -> RadiusSuggestionFilter(0.03)
            Language.UKRAINIAN -> RadiusSuggestionFilter(0.05)
            else -> SuggestionFilter.None
        }

        // Each branch pairs ranker components with weights for a linear combination. The weights
        // are not normalized: English sums to 0.43+0.2+0.11+0.23+0.65 = 1.62. Any other language
        // throws IllegalStateException via `error`.
        fun getRanker(language: Language, hunspell: WordListWithFrequency): SuggestionRanker = when (language) {
            Language.ENGLISH -> LinearAggregatingSuggestionRanker(
                JaroWinklerSuggestionRanker() to 0.43,
                DamerauLevenshteinSuggestionRanker() to 0.2,
                PhoneticSuggestionRanker(DoubleMetaphone()) to 0.11,
                FrequencySuggestionRanker(hunspell) to 0.23,
                CasingSuggestionRanker() to 0.65,
            )

            Language.RUSSIAN -> LinearAggregatingSuggestionRanker(
                JaroWinklerSuggestionRanker() to 0.19,
                DamerauLevenshteinSuggestionRanker() to 0.31,
                PhoneticSuggestionRanker(RussianMetaphone) to 0.35,
                FrequencySuggestionRanker(hunspell) to 0.13,
                CasingSuggestionRanker() to 0.5,
            )

            // German is the only branch that adds AsciiRanker, with a small weight of 0.05.
            Language.GERMAN -> LinearAggregatingSuggestionRanker(
                JaroWinklerSuggestionRanker() to 0.23,
                DamerauLevenshteinSuggestionRanker() to 0.25,
                PhoneticSuggestionRanker(DoubleMetaphone()) to 0.3,
                FrequencySuggestionRanker(hunspell) to 0.3,
                CasingSuggestionRanker() to 0.5,
                AsciiRanker() to 0.05,
            )

            // Ukrainian ranks only by frequency and casing, with no edit-distance, Jaro-Winkler or
            // phonetic scores.
            Language.UKRAINIAN -> LinearAggregatingSuggestionRanker(
                FrequencySuggestionRanker(hunspell) to 0.58,
                CasingSuggestionRanker() to 0.5,
            )

            else -> error("Language ${getEnglishName(language)} has no ranker")
        }
    }

    @Deprecated("Use TextSpeller instead of accent-stripping normalizers")
    fun strippingAccents(): LanguageModel {
        // Throws IllegalArgumentException if a normalizer is already present, so calling this
        // twice fails. `copy` keeps all other fields, including the ranker, unchanged.
        require(normalizer == null) { "The normalizer is already set to $normalizer" }

        return copy(normalizer = StripAccentsNormalizer())
    }
}
