/*
 * Lists the periods a journey group can stand for, each with its own title.
 */
package ch.gartavik.dazit.periodic.feature.archive

enum class JourneyGroupType {

    CURRENT_MONTH,

    LAST_MONTH,

    EARLIER
}
