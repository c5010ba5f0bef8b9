package ch.gartavik.dazit.periodic.domain.permit

/**
 * Interface for Permit Verification
 */
interface PermitVerification {
    /**
     * Get permit for the given permit number
     *
     * @return permit or null
     */
    suspend fun getPermit(permitNumber: String): Permit?
}
