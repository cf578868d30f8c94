/*
 * Holds an error flag, code, message and an optional ResultBoardingBus defaulting to null.
 */
package welnoto.com.bis.model.response

data class ResponseBoardingBusModel(
    val error: Boolean,
    val code: Int,
    val message: String,
    val result: ResultBoardingBus? = null
)
