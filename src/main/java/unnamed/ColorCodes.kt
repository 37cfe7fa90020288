package unnamed

/**
 * Swaps one colour code for another in HTML text, e.g. a link colour for night mode.
 */
fun replaceColorCode(text: String, from: String, to: String): String {
    return text.replace(from, to, ignoreCase = true)
}
