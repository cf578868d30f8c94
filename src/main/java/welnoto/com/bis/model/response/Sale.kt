/*
 * Groups a fleet's code, class and regular flag with route names and online and agent data.
 */
package welnoto.com.bis.model.response

data class Sale (
    val fleetCode: String,
    val fleetClass: String,
    val fleetIsRegular: Boolean,
    val cityOriginName: String,
    val cityDestinationName: String,
    val online: Online,
    val agent: Agent
)
