package stubs

internal fun StubServer.playRoutes() {
}
