package ai.grazie.nlp.langs.utils

import ai.grazie.nlp.langs.Language

/**
 * The language's name in English, e.g. "German".
 */
fun getEnglishName(language: Language): String = language.name.lowercase().replaceFirstChar { it.uppercaseChar() }
