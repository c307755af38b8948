package model

/** The contents of assets/q.json, read by Gson. */
data class QuoteData(val quotes: List<QuoteEntry>, val authors: List<AuthorEntry>)

data class QuoteEntry(val text: String, val author: String)

data class AuthorEntry(val code: String, val name: String)
