/*
 * Declares the injection entry points for the journey, country and permit fragments of journey
 * creation.
 */
package ch.gartavik.dazit.periodic.feature.createjourney

import ch.gartavik.dazit.periodic.feature.createjourney.country.CountriesFragment
import ch.gartavik.dazit.periodic.feature.createjourney.permit.PermitsFragment

interface CreateJourneyComponent {

    fun inject(target: JourneyFragment)
    fun inject(target: CountriesFragment)
    fun inject(target: PermitsFragment)
}
