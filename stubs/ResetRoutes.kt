package stubs

internal fun StubServer.resetRoutes() {
}
