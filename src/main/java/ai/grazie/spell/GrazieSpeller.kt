package ai.grazie.spell

import ai.grazie.nlp.langs.Language

/**
 * Weight given to suggestions that come from rule dictionaries.
 */
const val RULE_WEIGHT: Double = 1.5

/**
 * Weight of a split suggestion that also contains a typo, per language
 */
internal fun getSplitWithTypoWeight(language: Language) = when (language) {
    Language.ENGLISH -> 0.7
    Language.RUSSIAN -> 0.2
    Language.GERMAN -> 0.1
    // Zero weight for Ukrainian and any unlisted language.
    Language.UKRAINIAN -> 0.0
    else -> 0.0
}
