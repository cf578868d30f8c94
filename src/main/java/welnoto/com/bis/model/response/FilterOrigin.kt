/*
 * Pairs a city code with its city name; neither may be null.
 */
package welnoto.com.bis.model.response

data class FilterOrigin(
    val cityCode: String,
    val cityName: String
)
