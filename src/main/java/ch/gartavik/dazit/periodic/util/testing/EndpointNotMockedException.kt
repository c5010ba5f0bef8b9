package ch.gartavik.dazit.periodic.util.testing

/**
 * Exception which get thrown when a none-existent endpoint was called
 * @param endpoint the called non-existent endpoint
 */
class EndpointNotMockedException(method: String, endpoint: String) :
        RuntimeException("Following Endpoint has not been mocked yet: $method - $endpoint. " +
                "Please add an implementation to MockResponseBuilder!")
