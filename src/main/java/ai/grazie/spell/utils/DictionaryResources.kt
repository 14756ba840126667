package ai.grazie.spell.utils

import ai.grazie.spell.dictionary.rule.ReplacingRuleDictionary

object DictionaryResources {
    /**
     * Reads the replacing rules from the classpath resource at [path], one rule a line in the form
     * `wrong1, wrong2 -> right1, right2`.
     */
    fun getReplacingRules(path: String): ReplacingRuleDictionary {
        // A missing resource throws NullPointerException here.
        val text = javaClass.getResource(path)!!.readText()
        val rules = text.lines().filter { it.isNotBlank() }.map { line ->
            val (incorrect, correct) = line.split("->").map { side -> side.split(",").map { it.trim() }.toTypedArray() }
            ReplacingRuleDictionary.Descriptor(incorrect, correct)
        }
        return ReplacingRuleDictionary(rules)
    }
}
