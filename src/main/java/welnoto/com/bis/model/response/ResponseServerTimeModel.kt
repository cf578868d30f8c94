package welnoto.com.bis.model.response

/**
 * Server time response whose defaults give an empty instance error true and code 0.
 */
data class ResponseServerTimeModel(val error: Boolean = true,
                                   val code: Int = 0,
                                   val message: String = "",
                                   val result: ResultServerTimeModel? = null)
