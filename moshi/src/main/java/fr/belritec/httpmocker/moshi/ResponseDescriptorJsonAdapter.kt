/*
 * Converts ResponseDescriptor values to and from JSON objects with Moshi, using hyphenated keys
 * such as "media-type" and "body-file". Reading stores each known key in a local variable, skips
 * unknown keys, then fills any absent field from a default-constructed ResponseDescriptor through
 * copy. Writing emits all six keys in a fixed order. The per-type adapters are built once in the
 * constructor and shared by both directions.
 */
package fr.belritec.httpmocker.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ResponseDescriptorJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseDescriptor>() {
    /**
     * selectName returns an index into this list, so the order must match the branches in
     * fromJson: 0 is delay and 5 is body-file.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("delay", "code", "media-type", "headers", "body", "body-file")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "delay")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "code")
    /**
     * This adapter serves both "media-type" and "body".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "mediaType")
    private val listOfHeaderAdapter: JsonAdapter<List<Header>> = moshi.adapter<List<Header>>(Types.newParameterizedType(List::class.java, Header::class.java), emptySet(), "headers")
    /**
     * Used only for "body-file", the one key whose JSON null is accepted.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "bodyFile")

    override fun toString(): String = "GeneratedJsonAdapter(ResponseDescriptor)"

    override fun fromJson(reader: JsonReader): ResponseDescriptor {
        var lDelay: Long? = null
        var lCode: Int? = null
        var lMediaType: String? = null
        var lHeaders: List<Header>? = null
        var lBody: String? = null
        var lBodyFile: String? = null
        // Tracks whether "body-file" appeared, since an explicit null differs from an absent value
        var bodyFileSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unknown name and its value are consumed so the reader stays
                    // positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a non-null field throws, while a missing key falls back to the
                // default.
                0 -> lDelay = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'delay' was null at ${reader.path}")
                1 -> lCode = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'code' was null at ${reader.path}")
                2 -> lMediaType = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'mediaType' was null at ${reader.path}")
                3 -> lHeaders = listOfHeaderAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'headers' was null at ${reader.path}")
                4 -> lBody = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'body' was null at ${reader.path}")
                // {"body-file": null} yields a null bodyFile, but a missing key keeps the default
                // value.
                5 -> {
                    lBodyFile = nullableStringAdapter.fromJson(reader)
                    bodyFileSet = true
                }
            }
        }
        reader.endObject()

        // For example, {"code": 404} gives a default descriptor with only code changed to 404.
        val defaultResponse = ResponseDescriptor()
        return defaultResponse.copy(
            delay = lDelay ?: defaultResponse.delay,
            code = lCode ?: defaultResponse.code,
            mediaType = lMediaType ?: defaultResponse.mediaType,
            headers = lHeaders ?: defaultResponse.headers,
            body = lBody ?: defaultResponse.body,
            bodyFile = if (bodyFileSet) lBodyFile else defaultResponse.bodyFile
        )
    }

    override fun toJson(writer: JsonWriter, value: ResponseDescriptor?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The keys match the options list, so fromJson can read this output back.
        writer.name("delay")
        longAdapter.toJson(writer, value.delay)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("media-type")
        stringAdapter.toJson(writer, value.mediaType)
        writer.name("headers")
        listOfHeaderAdapter.toJson(writer, value.headers)
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.name("body-file")
        nullableStringAdapter.toJson(writer, value.bodyFile)
        writer.endObject()
    }
}
