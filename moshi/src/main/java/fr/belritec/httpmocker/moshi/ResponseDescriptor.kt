package fr.belritec.httpmocker.moshi

import com.squareup.moshi.JsonClass

/**
 * Moshi finds [ResponseDescriptorJsonAdapter] by name through this annotation.
 */
@JsonClass(generateAdapter = true)
data class ResponseDescriptor(
    val delay: Long = 0,
    val code: Int = 200,
    val mediaType: String = "text/plain",
    val headers: List<Header> = emptyList(),
    val body: String = "",
    val bodyFile: String? = null
)
