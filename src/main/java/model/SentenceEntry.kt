/*
 * One example sentence row; any field may be null.
 */
package model

data class SentenceEntry(val id: String?, val english: String?, val sentence: String?)
