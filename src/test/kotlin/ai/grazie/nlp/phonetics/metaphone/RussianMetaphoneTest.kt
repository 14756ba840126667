/*
 * Checks that RussianMetaphone gives one code to spellings that differ by vowel, final devoicing,
 * ь or a doubled letter.
 */
package ai.grazie.nlp.phonetics.metaphone

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Test

class RussianMetaphoneTest {
    private fun code(word: String) = RussianMetaphone.encode(word)

    @Test
    fun `like-sounding words get one code`() {
        assertEquals(code("малако"), code("молоко"))
        assertEquals(code("хлеп"), code("хлеб"))
        assertEquals(code("лотка"), code("лодка"))
        assertEquals(code("рош"), code("рожь"))
        assertEquals(code("грип"), code("грипп"))
        // A д before a vowel is not devoiced, so the codes stay "дам" and "там".
        assertNotEquals(code("дом"), code("том"))
    }
}
