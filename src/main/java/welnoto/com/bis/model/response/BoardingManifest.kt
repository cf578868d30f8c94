/*
 * Groups a boarding point's id, name and address with po fields, a count and PassengerManifest
 * entries.
 */
package welnoto.com.bis.model.response

data class BoardingManifest(
        val bpId: Int,
        val bpName: String,
        val bpAddress: String,
        val poId: Int,
        val poBrand: String,
        val subPoId: Int,
        val subPoName: String,
        val passengerPerBoarding: Int,
        val passengers: List<PassengerManifest>
)
