/*
 * Gives the archive and journey fragments a way to receive their injected dependencies.
 */
package ch.gartavik.dazit.periodic.feature.archive

interface ArchiveComponent {

    fun inject(target: ArchiveFragment)

    fun inject(target: JourneyFragment)

}
