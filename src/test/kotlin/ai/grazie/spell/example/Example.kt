/*
 * Loads a language model over a word list read from Hunspell files and prints a verdict for each
 * word after the first three arguments. The rule dictionaries answer first. Only on UNKNOWN does
 * the model's alphabet check apply, and then the word list decides, with its candidates filtered
 * and sorted by the model's ranker.
 */
package ai.grazie.spell.example

import ai.grazie.nlp.langs.Language
import ai.grazie.nlp.langs.LanguageWithVariant
import ai.grazie.spell.dictionary.RuleDictionary
import ai.grazie.spell.language.LanguageModel
import ai.grazie.spell.lists.hunspell.HunspellWordList
import java.io.File

/**
 * Checks words against a Hunspell dictionary: `ISO-CODE AFF-FILE DIC-FILE WORD...`.
 */
fun main(args: Array<String>) {
    // first throws when no language has the given code.
    val language = Language.values().first { it.iso == args[0] }
    val words = HunspellWordList.create(File(args[1]).readText(), File(args[2]).readText(), null)
    val model = LanguageModel.load(LanguageWithVariant(language), words)

    for (word in args.drop(3)) {
        val verdict = when (model.rules.check(word)) {
            RuleDictionary.Result.CORRECT -> "fine"
            RuleDictionary.Result.INCORRECT -> "wrong, try: " + model.rules.suggest(word).joinToString()
            RuleDictionary.Result.UNKNOWN -> when {
                model.isAlien(word) -> "of another alphabet"
                // The lookup is case-sensitive, so a lower-cased proper name counts as wrong.
                words.contains(word, caseSensitive = true) -> "fine"
                else -> "wrong, try: " + model.filter.filter(word, words.suggest(word))
                    .sortedByDescending { model.ranker.score(word, it) }.joinToString()
            }
        }
        println("$word: $verdict")
    }
}
