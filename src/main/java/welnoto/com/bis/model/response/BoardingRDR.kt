/*
 * Pairs a boarding point with a station, serializable as one value.
 */
package welnoto.com.bis.model.response

import java.io.Serializable

data class BoardingRDR(
        val bpId: Int,
        val bpName: String,
        val bpAddress: String,
        val stationId: Int,
        val stationName: String): Serializable
