/*
 * Models one HTTP header as a name and a value, both non-null.
 */
package fr.belritec.httpmocker.model

data class Header(val name: String, val value: String)
