/*
 * Holds four integer counts or amounts reported for an agent.
 */
package welnoto.com.bis.model.response

data class Agent(
    val tickets: Int,
    val total: Int,
    val commission: Int,
    val deposit: Int
)
