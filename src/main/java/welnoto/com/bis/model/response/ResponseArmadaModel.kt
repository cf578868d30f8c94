/*
 * Holds an error flag, code, message and an optional ArmadaResult defaulting to null.
 */
package welnoto.com.bis.model.response

data class ResponseArmadaModel(
    val error: Boolean,
    val code: Int,
    val message: String,
    val result: ArmadaResult? = null
)
