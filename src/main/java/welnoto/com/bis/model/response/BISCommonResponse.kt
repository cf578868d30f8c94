/*
 * Holds an error flag, numeric code and message, with error defaulting to true.
 */
package welnoto.com.bis.model.response

data class BISCommonResponse(
        val error: Boolean = true,
        val code: Int = 0,
        val message: String = "")
