package ai.grazie.nlp.phonetics.metaphone

/**
 * The primary Double Metaphone code of a word, for English and other languages in Latin script.
 */
class DoubleMetaphone : PhoneticEncoder {
    private val codec = org.apache.commons.codec.language.DoubleMetaphone()

    /**
     * A null from the codec becomes an empty code, never null.
     */
    override fun encode(word: String): String = codec.doubleMetaphone(word) ?: ""
}
