/*
 * Wraps one fleet code string; equality compares only that string.
 */
package welnoto.com.bis.model.response

data class FilterFleetCode(
    val fleetCode: String
)
