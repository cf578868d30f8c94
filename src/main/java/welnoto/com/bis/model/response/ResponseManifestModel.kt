/*
 * Holds a manifest reply: error flag, code, message, and a result that may be absent (null).
 */
package welnoto.com.bis.model.response

data class ResponseManifestModel(
    val error: Boolean,
    val code: Int,
    val message: String,
    val result: ResultManifest? = null,
)
