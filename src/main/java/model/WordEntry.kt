package model

/**
 * One dictionary row: id, English word, explanation ("[s]…[/]" markers), English explanation, speak flag
 * and favourite flag, in the order every caller builds it.
 */
data class WordEntry(
    val id: String?,
    val engWord: String?,
    val explanations: String?,
    val engExplanations: String?,
    val speak: String?,
    val fav: String?
) {
    val key get() = id
    val word get() = engWord
    val category get() = engExplanations
    var explanation: String = explanations ?: ""
        private set

    /** The explanation with its "[s]"/"[/]" markers as line breaks. */
    val meaning get() = explanation.replace("[s]", "\n").replace("[/]", "\n").trim()

    /** Makes the explanation readable: a missing one reads as the English explanation. */
    fun prepare() {
        if (explanation.isEmpty()) explanation = engExplanations ?: ""
    }
}
