package ch.gartavik.dazit.viadi.journey

object LicensePlateValidator {

    private val licensePlateRegex = ".{3,}".toRegex()

    /**
     * For example, "AB 1" passes as "AB1", while "A B" fails as "AB".
     */
    fun validate(value: String?): Boolean {
        if (value.isNullOrBlank()) return false
        // Whitespace does not count towards the minimum length
        val candidateSanitized = value.replace("\\s".toRegex(), "")
        return licensePlateRegex.matches(candidateSanitized)
    }

}
