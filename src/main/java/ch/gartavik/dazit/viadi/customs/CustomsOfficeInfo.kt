package ch.gartavik.dazit.viadi.customs

/**
 * Information about a CustomsOffice.
 */
data class CustomsOfficeInfo(
    val officeId: String,
    val officeName: String,
    val secondaryOfficeName: String? = null,
    val secondaryOfficeAddress: String? = null,
    val infoPhone: String? = null,
    val infoPhoneTitle: String? = null,
    val infoDE: String? = null,
    val infoFR: String? = null,
    val infoIT: String? = null,
    val infoEN: String? = null
)
