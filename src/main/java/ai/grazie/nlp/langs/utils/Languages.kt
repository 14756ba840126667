package ai.grazie.nlp.langs.utils

import ai.grazie.nlp.langs.Language
import ai.grazie.utils.capitalize

/**
 * The language's name in English, e.g. "German".
 */
fun getEnglishName(language: Language): String = language.name.lowercase().capitalize()
