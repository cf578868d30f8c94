/*
 * Groups one Online, one Agent and a list of Sale entries.
 */
package welnoto.com.bis.model.response

data class ResultReport(
    val online: Online,
    val agent: Agent,
    val sales: List<Sale>
)
