package unnamed

object RuntimeMode {
    /** True while the app talks to the test servers, that is not to the release ones. */
    @JvmStatic
    fun isNotOffline(): Boolean = !AppContextProvider.releaseServer
}
