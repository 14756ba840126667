package ai.grazie.nlp.langs

/**
 * A natural language with its ISO 639-1 code and the letters of its alphabet.
 */
enum class Language(val iso: String, val alphabet: Alphabet) {
    /**
     * Letters are lower case only, because Alphabet.matchAny lowercases before looking up; tests
     * depend on this entry order through Language.values().
     */
    ENGLISH("en", Alphabet("abcdefghijklmnopqrstuvwxyz")),
    GERMAN("de", Alphabet("abcdefghijklmnopqrstuvwxyzäöüß")),
    RUSSIAN("ru", Alphabet("абвгдеёжзийклмнопрстуфхцчшщъыьэюя")),
    UKRAINIAN("uk", Alphabet("абвгґдеєжзиіїйклмнопрстуфхцчшщьюя")),
    FRENCH("fr", Alphabet("abcdefghijklmnopqrstuvwxyzàâæçéèêëîïôœùûüÿ"))
}

/**
 * The lower-case letters of an alphabet; upper-case letters match through their lower-case form.
 */
class Alphabet(private val letters: String) {
    /**
     * True when any character of the text is a letter of this alphabet.
     */
    fun matchAny(text: String): Boolean = text.any { it.lowercaseChar() in letters }
}
