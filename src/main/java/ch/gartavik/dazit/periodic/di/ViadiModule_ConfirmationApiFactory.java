/*
 * Supplies a ConfirmationApi by resolving a Retrofit and an AppSettings from their providers and
 * passing both, with the held ViadiModule, to the module's confirmationApi method. The Retrofit is
 * whichever one the provider given to create yields; this class does not choose among the Retrofit
 * suppliers in this package.
 */
package ch.gartavik.dazit.periodic.di;

import ch.gartavik.dazit.periodic.domain.settings.AppSettings;
import ch.gartavik.dazit.viadi.confirmation.ConfirmationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ViadiModule_ConfirmationApiFactory implements Factory<ConfirmationApi> {
  private final ViadiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public ViadiModule_ConfirmationApiFactory(ViadiModule module,
      Provider<Retrofit> retrofitProvider, Provider<AppSettings> appSettingsProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public ConfirmationApi get() {
    return confirmationApi(module, retrofitProvider.get(), appSettingsProvider.get());
  }

  public static ViadiModule_ConfirmationApiFactory create(ViadiModule module,
      Provider<Retrofit> retrofitProvider, Provider<AppSettings> appSettingsProvider) {
    return new ViadiModule_ConfirmationApiFactory(module, retrofitProvider, appSettingsProvider);
  }

  /**
   * Throws NullPointerException with the message below when the module returns null; otherwise
   * passes its result through, and since nothing is cached every get() repeats this call.
   */
  public static ConfirmationApi confirmationApi(ViadiModule instance, Retrofit retrofit,
      AppSettings appSettings) {
    return Preconditions.checkNotNull(instance.confirmationApi(retrofit, appSettings),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
