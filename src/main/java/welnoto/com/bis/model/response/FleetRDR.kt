/*
 * Java-serializable fleet record with a numeric id plus code and class strings.
 */
package welnoto.com.bis.model.response

import java.io.Serializable

data class FleetRDR(

    val fleetId: Int,

    val fleetCode: String,

    val fleetClass: String
): Serializable
