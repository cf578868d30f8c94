/*
 * Holds a page of ArmadaRow results with a total count and index bounds.
 */
package welnoto.com.bis.model.response

data class ArmadaResult(
    val numFound: Int,
    val startIndex: Int,
    val endIndex: Int,
    val rows: List<ArmadaRow>
)
