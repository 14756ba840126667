/*
 * Wraps a Lucene Hunspell dictionary as a word list that checks spelling, suggests corrections and
 * reports word frequencies. contains tries the plain Hunspell check first, then language-specific
 * fallbacks (German verbs and numerals, English apostrophe and archaic verb forms, Ukrainian and
 * Russian prefixes), picking them by the dictionary language read through reflection. suggest
 * merges suggestions for the word and, for longer lowercase words, for its capitalized form. Each
 * read of the hunspell property builds a fresh Hunspell with its own iteration budget, while the
 * suggester is built once on first use and then shared.
 */
package ai.grazie.spell.lists.hunspell

import ai.grazie.nlp.utils.CharUtils
import ai.grazie.nlp.utils.Symbols
import ai.grazie.spell.lists.WordListWithFrequency
import ai.grazie.utils.capitalize
import ai.grazie.utils.isLowercase
import ai.grazie.utils.toLinkedSet
import java.io.InputStream
import java.lang.reflect.Field
import org.apache.lucene.analysis.hunspell.AffixedWord
import org.apache.lucene.analysis.hunspell.Dictionary
import org.apache.lucene.analysis.hunspell.Hunspell
import org.apache.lucene.analysis.hunspell.NGramFragmentChecker
import org.apache.lucene.analysis.hunspell.SortingStrategy
import org.apache.lucene.analysis.hunspell.Suggester
import org.apache.lucene.analysis.hunspell.SuggestionTimeoutException
import org.apache.lucene.analysis.hunspell.TimeoutPolicy

open class HunspellWordList private constructor(
  private val dictionary: Dictionary,
  private val checkCanceled: Runnable = Runnable {},
  private val defaultIterationLimit: Long = DEFAULT_ITERATION_LIMIT,
  private val trigrams: List<String>? = null
) : WordListWithFrequency {

  // Built on the first suggestRaw call and reused afterwards; when trigrams are given, a fragment
  // checker built from 3-grams of those words is attached.
  private val suggester by lazy {
    val suggester = Suggester(dictionary)
      .withSuggestibleEntryCache()
      .proceedPastRep()

    if (trigrams == null) suggester else suggester.withFragmentChecker(NGramFragmentChecker.fromWords(3, trigrams))
  }

  constructor(
    affix: InputStream,
    dict: InputStream,
    checkCanceled: Runnable = Runnable {},
    defaultIterationLimit: Long = DEFAULT_ITERATION_LIMIT
  ) : this(loadLuceneDictionary(affix, dict), checkCanceled, defaultIterationLimit, null)

  // Copies the delegate's dictionary, cancel hook, limit and trigrams so a subclass can override
  // spellRaw or suggestRaw over the same data; the lazy suggester is not copied and is rebuilt on
  // first use.
  protected constructor(delegate: HunspellWordList) : this(delegate.dictionary,
    delegate.checkCanceled, delegate.defaultIterationLimit, delegate.trigrams)

  // The getter runs on every access, so each spellRaw call or checker gets a new Hunspell whose
  // countdown starts again at defaultIterationLimit.
  private val hunspell: Hunspell
    get() = Hunspell(
      dictionary,
      TimeoutPolicy.RETURN_PARTIAL_RESULT,
      object : Runnable {
        // Counts down once per run; with a limit of 250000, runs 1 to 250000 pass and run 250001
        // throws, and checkCanceled is called on every run that passes.
        var iterations: Long = defaultIterationLimit
        override fun run() {
          if (iterations == 0L) {
            throw SuggestionTimeoutException("Out of iterations", emptyList())
          }
          iterations--
          checkCanceled.run()
        }
      }
    )

  // Reads the private field "language" of Dictionary by reflection and returns null when access
  // cannot be granted; contains repeats this lookup for each language branch.
  fun language(): String? {
    val f: Field = Dictionary::class.java.getDeclaredField("language")

    return if (f.trySetAccessible()) {
      f[dictionary] as String?
    } else {
      null
    }
  }

  override fun contains(word: String, caseSensitive: Boolean): Boolean {
    // Words over 100 characters are reported as present without any check.
    if (word.length > MAX_SANE_WORD_LENGTH) return true
    val clean = word.replace(CharUtils.SOFT_HYPHEN.toString(), "")

    if (caseSensitive) {
      if (spellRaw(clean)) return true
    } else {
      // ß is shielded because uppercase() turns it into "SS"; "straße" becomes "STRAßE" rather
      // than "STRASSE".
      val toCheck = clean.replace("ß", "+").uppercase().replace("+", "ß")
      // A German word with "ss" must pass in upper case and also as lowercase or capitalized
      // lowercase, so "STRASSE" alone does not accept a misspelled "strasse".
      if (language() == "de" && clean.contains("ss")) {
        // an upper-case "SS" may stand for "ß", so a lower-case form has to be valid as well
        if (spellRaw(toCheck) && (spellRaw(clean.lowercase().capitalize()) || spellRaw(clean.lowercase()))) return true
      } else if (spellRaw(toCheck)) return true
    }

    // The German branches below run after a failed plain check, and this one only for
    // case-sensitive checks.
    if (language() == "de" && caseSensitive) {
      // Drops an apostrophe and the s after it, for example "Peter's" becomes "Peter".
      val withoutApostrophe = innerApostropheS.replace(clean, "$1")
      val asVerb = (withoutApostrophe + "e") // "Kissschlag" -> "Kissschlage"
      // Accepts the word if any analysis of the form with "e" appended has a dictionary entry
      // whose flags contain I, Y or Z.
      if (hunspell.analyzeSimpleWord(asVerb).any { hasVerbClassFlags(it) }) {
        return true
      }
    }

    // A numeral such as "dreihundertzwölf" matches hundreds plus a TO99 part; verbs are tested by
    // GermanVerbChecker.
    if (language() == "de" && (GermanNumeralChecker.isComplexNumeral(clean) || GermanVerbChecker(hunspell).isVerb(clean))) {
      return true
    }

    // "dog's" is checked as "dog", "runnin'" as "running", and "walketh" as "walking".
    if (language() == "en" && (hasApEnding(clean, hunspell) || EnglishVerbChecker(hunspell).isOldVerb(clean))) {
      // Valid - ignore
      return true
    }

    if (language() == "uk") {
      // The prefix test uses the original word, the stripping below uses the soft-hyphen-free
      // form; words starting with an excluded stem such as "міністер" are never split.
      if (ukPrefix.containsMatchIn(word) && !ukExclusions.matches(word)) {
        val stripped = clean.replace(ukPrefix, "")
        // The remainder must be longer than 3 characters and valid in lowercase; for "нео" words
        // it also must have no analysis with verb flags S followed by X, Y or Z.
        if (stripped.length > 3 && spellRaw(stripped.lowercase()) && (!word.startsWith("нео") || !hunspell.analyzeSimpleWord(stripped).any { hasUkVerbFlags(it) })) {
          return true
        }
      }
    }

    // Same prefix stripping as for Ukrainian, without exclusions or flag checks.
    if (language() == "ru" && ruPrefix.containsMatchIn(word)) {
      val stripped = clean.replace(ruPrefix, "")
      if (stripped.length > 3 && spellRaw(stripped.lowercase())) {
        return true
      }
    }

    return false
  }

  // Hook for subclasses; each call uses a fresh Hunspell budget.
  protected open fun spellRaw(clean: String) = hunspell.spell(clean)

  override fun suggest(word: String): LinkedHashSet<String> {
    // Overlong words get no suggestions.
    if (word.length > MAX_SANE_WORD_LENGTH) return LinkedHashSet()
    val clean = word.replace(CharUtils.SOFT_HYPHEN.toString(), "")
    val result = suggestRaw(clean).toLinkedSet()
    // For lowercase words longer than 3 characters, suggestions for the capitalized form are
    // appended after the original ones, skipping any already present in either case and any
    // containing a space or hyphen.
    if (isLowercase(clean) && clean.length > 3) {
      val capitalized = suggestRaw(clean.capitalize())
        .filter { !result.contains(it.lowercase()) && !result.contains(it) &&
          " " !in it && "-" !in it }
      result += capitalized
    }
    return result
  }

  protected open fun suggestRaw(word: String): List<String> {
    // The suggester gets a 30000 ms limit; on timeout the partial result is kept, and empty
    // strings are dropped either way.
    val suggestions = try {
      suggester.suggestWithTimeout(word, MAX_TIME_LIMIT, checkCanceled)
    } catch (e: SuggestionTimeoutException) {
      e.partialResult
    }
    return suggestions.filter { it.isNotEmpty() }
  }

  override val defaultFrequency: Int = 0

  override fun getFrequency(word: String): Int? {
    // Returns null when Hunspell finds no roots for the word.
    val stems = hunspell.getRoots(word).takeUnless { it.isEmpty() } ?: return null
    // For each root, the first "fr:" morphological value of its entries is parsed as an Int, 0 if
    // absent, and the largest over all roots wins.
    return stems
      .maxOfOrNull { dictionary.lookupEntries(it).getMorphologicalValues(0, "fr:").getOrNull(0)?.toInt() ?: defaultFrequency }
      ?: defaultFrequency
  }

  override val maxFrequency: Int = 127


  private class EnglishVerbChecker(val hunspell: Hunspell) {
    fun isOldVerb(word: String): Boolean {
      // The whole word must be two or more characters, then "e", then "st", "dst" or "th"; the
      // part before that "e" plus "ing" must spell.
      val match = oldVerb.matchEntire(word) ?: return false
      val base = match.groupValues[1]
      return hunspell.spell("${base}ing")
    }

    companion object {
      private val oldVerb = Regex("(.{2,})e(d?st|th)")
    }
  }

  // Builds German number words from units, tens, hundreds and thousands, such as
  // "zweitausendeinhundert".
  private object GermanNumeralChecker {
    private const val NUM345689 = "drei|vier|fünf|sechs|acht|neun"
    private const val TO9 = "((und)?(ein|zwei|sieben|$NUM345689))"
    private const val TO99 = "($TO9|$TO9(und((zwan|sieb|$NUM345689)zig|dreißig))?|zehn|elf|zwölf|(sieb|$NUM345689)zehn)"
    private const val TO999 = "(($TO9?hundert)?$TO99|$TO9?hundert)"
    private val numeralRegex = "((${TO999}tausend)?$TO999?|${TO999}tausend|(${TO99}hundert)$TO99?)".toRegex()

    fun isComplexNumeral(word: String) = numeralRegex.matches(word)
  }

  private class GermanVerbChecker(val hunspell: Hunspell) {
    private fun isInDictionary(word: String) = hunspell.spell(word)

    private fun looksLikeNoun(word: String) =
      isInDictionary("${word.capitalize()}s") || isInDictionary("${word.capitalize()}es")

    /**
     * Heuristics on endings; for example a word starting with "ge" and ending in "t" or "en"
     * counts at once, and "lesend" counts if "lesen" spells.
     */
    private fun looksLikeVerb(word: String): Boolean {
      return (
        (word.endsWith("t") || word.endsWith("en")) && word.startsWith("ge") ||
        word.endsWith("nd") && isInDictionary(word.dropLast(1)) ||
        word.endsWith("nde") && isInDictionary(word.dropLast(2)) ||
        presPartRegex.matches(word) && isInDictionary(word.dropLast(3)) ||
        word.endsWith("en") && (isInDictionary(word.dropLast(1) + "st") || isInDictionary(word.dropLast(2) + "st")) ||
        word.endsWith("n") && isInDictionary(word.dropLast(1) + "st") ||
        word.endsWith("te") && isInDictionary("${word}st") ||
        word.endsWith("t") && isInDictionary(word.dropLast(1) + "st") && (
          isInDictionary(word.dropLast(1) + "en") || isInDictionary(word.dropLast(1) + "n")
        ) ||
        word.endsWith("st") && isInDictionary(word.dropLast(2) + "t") ||
        !looksLikeNoun(word) && isInDictionary("${word}en") && isInDictionary("${word}et")
      )
    }

    /**
     * The word must be lowercase and start with a listed prefix, optionally followed by "zu"; for
     * "abzumachen" the rest is "machen", which must spell and look like a verb, and because of
     * "zu", "machend" must spell too.
     */
    fun isVerb(word: String): Boolean {
      return isLowercase(word) && verbRegex.matches(word) &&
        run {
          val cleanVerb = verbRegex.replace(word, "$11")
          // This return exits isVerb with true, so "dabeisein" is accepted without dictionary
          // checks.
          if (cleanVerb == "sein") return true
          val hasZu = verbRegex.replace(word, "$10") == "zu"
          (isInDictionary(cleanVerb) && looksLikeVerb(cleanVerb) && (!hasZu || isInDictionary("${cleanVerb}d")))
        }
    }

    companion object {
      private val presPartRegex = Regex(".+nde[mnsr]")
      private const val PREFIX = "(ab|aus(einander)?|vorbei|zurück|umher|hoch|durch|empor|entlang" +
        "|entgegen|da?(rauf|rüber)|da(bei|von)|(he)?r(ab|an|aus|auf|ein|um|unter|über)" +
        "|her(ab|bei|vor)?|hin(ab|aus|durch|ein|ter(her)?)?)"

      // grouping: prefix = 1, zu = 10, rest = 11
      private val verbRegex = "$PREFIX(zu)?(.+)".toRegex()
    }
  }

  companion object {
    private const val MAX_SANE_WORD_LENGTH = 100
    private const val MAX_TIME_LIMIT = 30000L
    private const val DEFAULT_ITERATION_LIMIT = 250_000L

    /**
     * Matches any flag string containing I, Y or Z.
     */
    private val verbClasses = ".*[IYZ].*".toRegex()

    /**
     * Each regex puts every character of Symbols.apostrophes in one character class.
     */
    private val innerApostropheS: Regex = "(.+)[${Symbols.apostrophes.joinToString("")}]s".toRegex()
    private val sRegex: Regex = "[${Symbols.apostrophes.joinToString("")}]s$".toRegex()
    private val inRegex: Regex = "in[${Symbols.apostrophes.joinToString("")}]$".toRegex()

    private fun hasVerbClassFlags(aw: AffixedWord) = verbClasses.matches(aw.dictEntry.flags)

    private fun hasApEnding(word: String, hunspell: Hunspell): Boolean {
      // Strips a trailing apostrophe-s, or turns a trailing "in" plus apostrophe into "ing";
      // unchanged words return false.
      val apWord = word.replace(sRegex, "")
        .replace(inRegex, "ing")
      return apWord != word && hunspell.spell(apWord)
    }

    private val ukPrefix =
      ("^(абро|авіа|авто|агро|аеро|аква|алко|арт|астро|аудіо|біо|боди|боді|веб|геліо|гео|гідро|де|" +
        "дендро|екзо|еко|економ|етно|євро|зоо|ізо|кібер|мета|метео|моно|мото|нарко|нео|онко|палео|пан|пара|" +
        "поп|прес|псевдо|соціо|теле|фіто|фоль?к|фоно|" +
        "архі|архи|бліц|гіпер|екстра|макро|максі|міді|мікро|міні|мульти|нано|полі|преміум|супер|ультра" +
        "|флеш|квазі|анти|віце|екс|топ)").toRegex(setOf(RegexOption.IGNORE_CASE))
    private val ukExclusions = "(екстримал|міністер|єврокоміс|детал).*".toRegex(setOf(RegexOption.IGNORE_CASE))

    private val ukVerbs = ".*S[XYZ].*".toRegex()

    private fun hasUkVerbFlags(w: AffixedWord) = ukVerbs.matches(w.dictEntry.flags)

    private val ruPrefix =
      "^(супер|ультра|гипер|мега|макро|микро|нано|псевдо|квази|экстра|анти|архи|мульти|био|фарм)".toRegex(setOf(RegexOption.IGNORE_CASE))

    /**
     * Builds the dictionary from one affix and one dictionary stream, sorting entries in memory.
     */
    private fun loadLuceneDictionary(affix: InputStream, dict: InputStream): Dictionary {
      return Dictionary(affix, listOf(dict), false, SortingStrategy.inMemory())
    }

    fun create(
      affDict: String,
      dicDict: String,
      trigrams: List<String>?
    ): HunspellWordList = create(affDict, dicDict, trigrams) {}

    @Deprecated("Specify trigrams if possible", ReplaceWith("create(affDict, dicDict, null, checkCanceled)"))
    fun create(
      affDict: String,
      dicDict: String,
      checkCanceled: Runnable,
    ): HunspellWordList = create(affDict, dicDict, null, checkCanceled)

    /**
     * The strings are encoded as UTF-8 byte streams that are closed once the dictionary is loaded;
     * the default iteration limit applies.
     */
    fun create(
      affDict: String,
      dicDict: String,
      trigrams: List<String>? = null,
      checkCanceled: Runnable,
    ): HunspellWordList =
      affDict.toByteArray().inputStream().use { affix ->
        dicDict.toByteArray().inputStream().use { dictionary ->
          HunspellWordList(
            loadLuceneDictionary(affix, dictionary),
            checkCanceled,
            trigrams = trigrams,
          )
        }
      }
  }
}
