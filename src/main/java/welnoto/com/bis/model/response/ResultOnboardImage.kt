/*
 * Carries the login and menu image values, each as a single string.
 */
package welnoto.com.bis.model.response

data class ResultOnboardImage(
    val loginImages: String,
    val menuImages: String
)
