/*
 * Builds ActivationViewModel.Factory objects from a JourneyRepository and the application Context.
 * The instance holds a Provider for each, and get() resolves both and passes them to newInstance.
 * The static create and newInstance let callers build either the provider wrapper or a factory
 * from values they already hold.
 */
package ch.gartavik.dazit.periodic.feature.activation;

import android.content.Context;

import ch.gartavik.dazit.viadi.journey.JourneyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivationViewModel_Factory_Factory implements Factory<ActivationViewModel.Factory> {
  private final Provider<JourneyRepository> journeyRepositoryProvider;

  private final Provider<Context> applicationContextProvider;

  public ActivationViewModel_Factory_Factory(Provider<JourneyRepository> journeyRepositoryProvider,
      Provider<Context> applicationContextProvider) {
    this.journeyRepositoryProvider = journeyRepositoryProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public ActivationViewModel.Factory get() {
    // Both dependencies are resolved again on every get(), and newInstance always constructs a new
    // ActivationViewModel.Factory.
    return newInstance(journeyRepositoryProvider.get(), applicationContextProvider.get());
  }

  public static ActivationViewModel_Factory_Factory create(
      Provider<JourneyRepository> journeyRepositoryProvider,
      Provider<Context> applicationContextProvider) {
    return new ActivationViewModel_Factory_Factory(journeyRepositoryProvider, applicationContextProvider);
  }

  public static ActivationViewModel.Factory newInstance(JourneyRepository journeyRepository,
      Context applicationContext) {
    return new ActivationViewModel.Factory(journeyRepository, applicationContext);
  }
}
