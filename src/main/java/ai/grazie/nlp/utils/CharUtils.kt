package ai.grazie.nlp.utils

/**
 * Character constants shared by text processing; holds no state.
 */
object CharUtils {
    /**
     * An invisible hyphenation point inside a word (U+00AD).
     */
    const val SOFT_HYPHEN: Char = '\u00AD'
}
