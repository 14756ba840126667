package ai.grazie.nlp.utils

/**
 * Adding a character here makes ApostropheNormalizer rewrite it to `'` too.
 */
object Symbols {
    /**
     * The characters written as an apostrophe: the typewriter one, the typographic one and the modifier letter.
     */
    val apostrophes: List<Char> = listOf('\'', '’', 'ʼ')
}
