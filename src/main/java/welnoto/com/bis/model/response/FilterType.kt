/*
 * Groups a numeric fleet status with its label and a shown flag.
 */
package welnoto.com.bis.model.response

data class FilterType (
    val fleetStatus: Int,
    val fleetStatusLabel: String,
    val fleetStatusShown: Boolean
)
