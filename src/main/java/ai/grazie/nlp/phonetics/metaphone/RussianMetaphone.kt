package ai.grazie.nlp.phonetics.metaphone

/**
 * A phonetic code for Russian words: vowels that sound alike are merged, voiced consonants are devoiced at the end
 * of a word and before voiceless ones, ь and ъ are dropped and doubled letters collapse, e.g. "хлеб" and "хлеп"
 * both give "хлеп".
 */
object RussianMetaphone : PhoneticEncoder {
    private val iotatedVowels = Regex("[йи][ое]")
    private val vowels = mapOf('о' to 'а', 'ы' to 'а', 'я' to 'а', 'е' to 'и', 'э' to 'и', 'ю' to 'у')
    private val voicedToVoiceless = mapOf('б' to 'п', 'в' to 'ф', 'г' to 'к', 'д' to 'т', 'ж' to 'ш', 'з' to 'с')
    private const val VOICELESS = "пфктшсхцчщ"

    override fun encode(word: String): String {
        // ё lies outside а..я, so it must become е before the filter drops it.
        val letters = word.lowercase().replace('ё', 'е').filter { it in 'а'..'я' && it != 'ь' && it != 'ъ' }
        // Iotated pairs go first, so "йо" becomes "и" before о turns into а.
        val devoiced = letters.replace(iotatedVowels, "и").map { vowels[it] ?: it }.toCharArray()
        // From the end, so that a devoiced consonant devoices the one before it too ("груздь").
        for (i in devoiced.indices.reversed()) {
            val next = devoiced.getOrNull(i + 1)
            if (next == null || next in VOICELESS) devoiced[i] = voicedToVoiceless[devoiced[i]] ?: devoiced[i]
        }
        // Runs collapse last, which catches pairs made equal by merging or devoicing.
        return devoiced.filterIndexed { i, letter -> i == 0 || letter != devoiced[i - 1] }.joinToString("")
    }
}
