package stubs

internal fun StubServer.bankRoutes() {
}
