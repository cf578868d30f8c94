package welnoto.com.bis.network

/**
 * Client credentials sent with every request (copied from the login result) and the backend's
 * base URL, which is a setting: the system property "bis.baseUrl" (must end with "/").
 */
class BISNetworkConfig {
    companion object {
        var CLIENT_ID: String = ""
        var CLIENT_KEY: String = ""
        val BASE_URL: String
            get() = System.getProperty("bis.baseUrl", "http://localhost:8080/")
    }
}
