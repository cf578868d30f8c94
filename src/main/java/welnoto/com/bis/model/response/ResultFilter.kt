/*
 * Bundles four lists of filter entries: type, origin, destination and fleet code.
 */
package welnoto.com.bis.model.response

data class ResultFilter(

	val type: List<FilterType>,

	val origin: List<FilterOrigin>,

	val destination: List<FilterDestination>,

	val fleetCode: List<FilterFleetCode>

)
