/*
 * Tests HunspellWordList built from in-memory .aff and .dic text: case handling, language-specific
 * word forms, suggestions and frequencies. The wordList helper writes a UTF-8 .aff with the LANG
 * line plus any extra lines, and a .dic whose first line is the word count.
 */
package ai.grazie.spell.lists.hunspell

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * A word list of the given .dic lines, its .aff file holding the LANG line and [aff].
 */
fun wordList(language: String, vararg words: String, aff: String = "") =
  HunspellWordList.create("SET UTF-8\nLANG $language\n$aff\n", "${words.size}\n" + words.joinToString("\n"), null)

class HunspellWordListTest {
  @Test
  fun `contains with and without case sensitivity`() {
    val words = wordList("en", "Paris", "world")
    assertTrue(words.contains("world", caseSensitive = true))
    // A case-sensitive lookup rejects the lower-case form of "Paris", while a case-insensitive one
    // accepts it.
    assertFalse(words.contains("paris", caseSensitive = true))
    assertTrue(words.contains("paris", caseSensitive = false))
    // Ignoring case does not turn a misspelling into a word.
    assertFalse(words.contains("wrld", caseSensitive = false))
  }

  @Test
  fun `english accepts apostrophe endings and archaic verbs`() {
    val words = wordList("en", "walking")
    // The inputs carry a soft hyphen, and "walkin'" and "walketh" are accepted with only "walking"
    // listed; "talketh" fails because "talking" is not listed.
    assertTrue(words.contains("walk\u00ADin'", true))
    assertTrue(words.contains("walk\u00ADeth", true))
    assertFalse(words.contains("talketh", true))
  }

  @Test
  fun `german upper-case SS, numerals and prefixed verbs`() {
    val sharp = wordList("de", "Maß", aff = "CHECKSHARPS")
    // With CHECKSHARPS, all-caps "MASS" matches "Maß", but "Mass" does not.
    assertTrue(sharp.contains("MASS", false))
    assertFalse(sharp.contains("Mass", false))

    val words = wordList("de", "machen", "machst", "machend", "sagen", "sagst")
    // The number word is accepted although no numeral is in the list.
    assertTrue(words.contains("drei\u00ADhundert", true))
    // "abzumachen" passes and "abzusagen" fails, though "absagen" passes; the lists differ in that
    // "machend" is present and no "sagend" is.
    assertTrue(words.contains("abzumachen", true))
    assertTrue(words.contains("absagen", true))
    assertFalse(words.contains("abzusagen", true))
  }

  @Test
  fun `ukrainian and russian prefixes`() {
    val uk = wordList("uk", "мова", "стерство")
    // The prefix "супер" is accepted before a listed Ukrainian or Russian word, but "міністерство"
    // is not accepted from "стерство".
    assertTrue(uk.contains("супермова", true))
    assertFalse(uk.contains("міністерство", true))
    assertTrue(wordList("ru", "кошка").contains("суперкошка", true))
  }

  @Test
  fun `suggest adds capitalized variants`() {
    // "hauss" yields the listed "Hausse" and "Haus", then a capitalised "Aus" from lower-case
    // "aus", in this order.
    assertEquals(listOf("Hausse", "Haus", "Aus"), wordList("de", "Haus", "aus", "Hausse").suggest("hauss").toList())
  }

  @Test
  fun `frequency comes from fr fields`() {
    val words = wordList("en", "world fr:100", "word")
    assertEquals(100, words.getFrequency("world"))
    // A listed word without an fr field has frequency 0, and an unlisted word has null.
    assertEquals(0, words.getFrequency("word"))
    assertNull(words.getFrequency("wrld"))
  }
}
