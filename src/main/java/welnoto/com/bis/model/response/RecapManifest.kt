/*
 * Sums up one city's passenger count by code and name, immutably.
 */
package welnoto.com.bis.model.response

data class RecapManifest(
    val cityCode: String,
    val cityName: String,
    val passengers: Int
)
