/*
 * Checks that the serializable Header wrapper encodes to a JSON object with name and value and
 * decodes back to an equal value.
 */
package fr.belritec.httpmocker.kotlinx

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlin.test.Test
import kotlin.test.assertEquals

class HeaderTest {
    @Test
    fun modelHeaderEncodesAndDecodes() {
        val header = Header(fr.belritec.httpmocker.model.Header("Content-Type", "text/plain"))
        val json = Json.encodeToString(header)
        assertEquals("""{"name":"Content-Type","value":"text/plain"}""", json)
        assertEquals(header, Json.decodeFromString<Header>(json))

        // A null value is written as an explicit null key rather than left out.
        val noValue = Json.encodeToString(Header("X", null))
        assertEquals("""{"name":"X","value":null}""", noValue)
        assertEquals(Header("X", null), Json.decodeFromString<Header>(noValue))
    }
}
