package stubs

internal fun StubServer.infoRoutes() {
}
