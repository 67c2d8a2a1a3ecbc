/*
 * Holds one response header for Moshi, as a non-null name and value.
 */
package fr.belritec.httpmocker.moshi

data class Header(val name: String, val value: String)
