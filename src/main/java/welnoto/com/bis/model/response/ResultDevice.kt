/*
 * Pairs two Int counts, one named android and one named ios.
 */
package welnoto.com.bis.model.response

data class ResultDevice(
	val android: Int,
	val ios: Int,
)
