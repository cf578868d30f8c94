package welnoto.com.bis.model.response

/**
 * Page of boarding bus rows with the total found count and index bounds.
 */
data class ResultBoardingBus(
    val numFound: Int,
    val startIndex: Int,
    val endIndex: Int,
    val rows: List<RowBoardingBus>)
