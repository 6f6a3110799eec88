package stubs

internal fun StubServer.paymentRoutes() {
}
