package stubs

internal fun StubServer.historyRoutes() {
}
