/*
 * Bundles quota, booked and sold seat data into one Serializable value.
 */
package welnoto.com.bis.model.response

import java.io.Serializable

data class SeatRDR (
    val quota: QuotaRDR,
    val booked: BookedRDR,
    val sold: SoldRDR
): Serializable
