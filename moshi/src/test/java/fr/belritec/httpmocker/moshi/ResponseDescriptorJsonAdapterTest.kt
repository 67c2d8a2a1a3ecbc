/*
 * Checks how the Moshi adapter handles a mocked response as JSON: a full parse, a write that reads
 * back equal, and missing, unknown and null keys.
 */
package fr.belritec.httpmocker.moshi

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlin.test.assertTrue

class ResponseDescriptorJsonAdapterTest {
    private val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ResponseDescriptor::class.java)

    @Test
    fun readsAMockResponse() {
        // Expects the generated adapter even though a reflective Kotlin factory was registered.
        assertTrue(adapter.toString().startsWith("GeneratedJsonAdapter(ResponseDescriptor)"))
        // The keys media-type and body-file are expected to map to mediaType and bodyFile.
        val json = """{"delay":5,"code":404,"media-type":"application/json",""" +
            """"headers":[{"name":"A","value":"1"},{"name":"B","value":"2"}],"body":"{}","body-file":"b.json"}"""
        val expected = ResponseDescriptor(5, 404, "application/json", listOf(Header("A", "1"), Header("B", "2")), "{}", "b.json")
        assertEquals(expected, adapter.fromJson(json))
    }

    @Test
    fun writesAMockResponseThatReadsBack() {
        val response = ResponseDescriptor(1, 500, "text/html", listOf(Header("A", "1")), "oops", "err.html")
        val json = adapter.toJson(response)
        assertEquals(
            """{"delay":1,"code":500,"media-type":"text/html","headers":[{"name":"A","value":"1"}],"body":"oops","body-file":"err.html"}""",
            json
        )
        assertEquals(response, adapter.fromJson(json))
    }

    @Test
    fun sparseUnknownAndNullKeys() {
        // The unknown key other is skipped and absent keys take the constructor defaults, so only
        // code differs from the default.
        assertEquals(ResponseDescriptor(code = 201), adapter.fromJson("""{"code":201,"other":[1]}"""))
        assertNull(adapter.fromJson("""{"body-file":null}""")!!.bodyFile)
        for (key in listOf("delay", "code", "media-type", "headers", "body")) {
            // An explicit null fails for each non-null property even though it has a default, and
            // the key labels the failing case.
            assertFailsWith<JsonDataException>(key) { adapter.fromJson("""{"$key":null}""") }
        }
    }
}
