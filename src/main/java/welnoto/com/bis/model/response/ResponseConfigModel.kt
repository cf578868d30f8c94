/*
 * Holds an error flag, code, message and a nullable ResultConfigModel, which has no default, so
 * callers must always pass it, even as null.
 */
package welnoto.com.bis.model.response

data class ResponseConfigModel(
    val error:Boolean,
    val code: Int,
    val message:String,
    val result: ResultConfigModel?,
)
