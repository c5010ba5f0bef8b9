/*
 * Supplies a PermitVerification to Dagger by handing the Retrofit instance from its provider to
 * AppModule.permitVerification, which decides how the object is built.
 */
package ch.gartavik.dazit.periodic.di;

import ch.gartavik.dazit.periodic.domain.permit.PermitVerification;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_PermitVerificationFactory implements Factory<PermitVerification> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_PermitVerificationFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PermitVerification get() {
    // Retrofit is resolved only at call time, so this factory can be created before any Retrofit
    // exists.
    return permitVerification(module, retrofitProvider.get());
  }

  public static AppModule_PermitVerificationFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_PermitVerificationFactory(module, retrofitProvider);
  }

  public static PermitVerification permitVerification(AppModule instance, Retrofit retrofit) {
    // A null return is rejected with NullPointerException instead of being passed to the caller.
    return Preconditions.checkNotNull(instance.permitVerification(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
