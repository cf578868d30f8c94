/*
 * Pairs a city code with a city name, and both are non-null.
 */
package welnoto.com.bis.model.response

data class FilterDestination(
        val cityCode: String,
        val cityName: String
)
