/*
 * Pairs the quota and sold counts with a list of recap entries.
 */
package welnoto.com.bis.model.response

data class Manifest(
    val quota: Int,
    val sold: Int,
    val recap: List<RecapManifest>
)
