/*
 * Accepts a permit number only when it is non-null and not whitespace-only.
 */
package ch.gartavik.dazit.periodic.domain.permit

object PermitNumberValidator {
    fun validate(value: String?): Boolean = !value.isNullOrBlank()
}
