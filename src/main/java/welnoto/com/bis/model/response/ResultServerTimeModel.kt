/*
 * Pairs a server time string with an Int timestamp value.
 */
package welnoto.com.bis.model.response

data class ResultServerTimeModel(
    val serverTime: String,
    val serverTimestamp: Int
)
