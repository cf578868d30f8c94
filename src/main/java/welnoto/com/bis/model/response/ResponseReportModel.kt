/*
 * Holds a report reply whose result is required, unlike its sibling models.
 */
package welnoto.com.bis.model.response

data class ResponseReportModel(
    val error: Boolean,
    val code: Int,
    val message: String,
    val result: ResultReport,
)
