/*
 * Pairs a shared common-response object with a required, non-null onboard image result.
 */
package welnoto.com.bis.model.response

data class ResponseOnboardImage(
    val commonResponse: BISCommonResponse,
    val result: ResultOnboardImage
)
