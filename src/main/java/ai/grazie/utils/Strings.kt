package ai.grazie.utils

/**
 * Upper-cases the first character, e.g. "berlin" becomes "Berlin".
 */
fun String.capitalize(): String = replaceFirstChar { it.uppercaseChar() }

/**
 * True when the word has no upper-case letter.
 */
fun isLowercase(word: String): Boolean = word.none { it.isUpperCase() }
