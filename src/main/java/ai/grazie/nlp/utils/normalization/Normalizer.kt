package ai.grazie.nlp.utils.normalization

import ai.grazie.nlp.utils.Symbols

/**
 * Rewrites a string into a normal form, so that spellings differing only in that form compare equal.
 */
interface Normalizer {
    fun normalize(text: String): String
}

/**
 * Every apostrophe of [Symbols.apostrophes] becomes the typewriter one, `'`.
 */
object ApostropheNormalizer : Normalizer {
    /**
     * Mapping the typewriter apostrophe to itself changes nothing.
     */
    override fun normalize(text: String): String =
        Symbols.apostrophes.fold(text) { result, apostrophe -> result.replace(apostrophe, '\'') }
}

/**
 * Letters lose their accents, e.g. "café" becomes "cafe".
 */
class StripAccentsNormalizer : Normalizer {
    /**
     * NFD splits "é" into "e" and a combining mark, which the regex removes; letters without a
     * decomposition, such as "ß", stay.
     */
    override fun normalize(text: String): String =
        java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFD).replace(combiningMarks, "")

    private companion object {
        val combiningMarks = Regex("\\p{Mn}+")
    }
}
