/*
 * Holds an error flag, code, message and an optional ResultRDR; it is Serializable, so Java
 * serialization works only if ResultRDR is serializable too.
 */
package welnoto.com.bis.model.response

import java.io.Serializable

data class ResponseDetailRouteModel(
    val error: Boolean,
    val code: Int,
    val message: String,
    val result: ResultRDR? = null
) : Serializable
