/*
 * Nullable header name and value pair, serialized by kotlinx under the keys name and value.
 */
package fr.belritec.httpmocker.kotlinx

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Header(@SerialName("name") val name: String?, @SerialName("value") var value: String?) {
    /**
     * Copies the name and value from the model header.
     */
    constructor(model: fr.belritec.httpmocker.model.Header):this(model.name, model.value)
}
