package ai.grazie.nlp.langs

/**
 * A language with an optional regional variant, e.g. "US" for English; null stands for no variant.
 */
data class LanguageWithVariant(val base: Language, val variant: String? = null)
