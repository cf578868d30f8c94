/*
 * Names a transaction by both id and booking code and carries a name and phone for the edit.
 */
package welnoto.com.bis.model.request

data class RequestEditManifestModel(
    val transactionId: Int,
    val bookingCode: String,
    val name: String,
    val phone: String
)
