package ch.gartavik.dazit.periodic.util.testing

/**
 * Exception which get thrown when a response was called with a invalid [ResponseKey]
 * @param key the called response key
 */
class MissingMockException(key: MockResponseBuilder.JsonRepository.ResponseKey)
    : RuntimeException("Following response key has no mock Response: $key. " +
        "Please add a Json Response to MockResponseBuilder.JsonRepository.jsonResponseMap")
