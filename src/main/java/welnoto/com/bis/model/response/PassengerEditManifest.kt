/*
 * Carries only a passenger name and phone, both required non-null strings.
 */
package welnoto.com.bis.model.response

data class PassengerEditManifest(
    val name: String,
    val phone: String
)
