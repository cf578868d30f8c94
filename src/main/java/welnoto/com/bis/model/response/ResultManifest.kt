/*
 * Pairs one Manifest with an optional boardings list that defaults to null.
 */
package welnoto.com.bis.model.response

data class ResultManifest(
    val manifest: Manifest,
    val boardings : List<BoardingManifest>? = null
)
