/*
 * Produces ArchiveViewModel.Factory objects from a JourneyArchive. get() resolves the stored
 * Provider and hands the archive to newInstance. The static create and newInstance are entry
 * points for building the provider wrapper or a factory directly.
 */
package ch.gartavik.dazit.periodic.feature.archive;

import ch.gartavik.dazit.viadi.journey.JourneyArchive;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArchiveViewModel_Factory_Factory implements Factory<ArchiveViewModel.Factory> {
  private final Provider<JourneyArchive> journeyArchiveProvider;

  public ArchiveViewModel_Factory_Factory(
      Provider<JourneyArchive> journeyArchiveProvider) {
    this.journeyArchiveProvider = journeyArchiveProvider;
  }

  @Override
  public ArchiveViewModel.Factory get() {
    // Each call constructs a new factory around whatever archive the Provider returns.
    return newInstance(journeyArchiveProvider.get());
  }

  public static ArchiveViewModel_Factory_Factory create(
      Provider<JourneyArchive> journeyArchiveProvider) {
    return new ArchiveViewModel_Factory_Factory(journeyArchiveProvider);
  }

  public static ArchiveViewModel.Factory newInstance(JourneyArchive journeyArchive) {
    return new ArchiveViewModel.Factory(journeyArchive);
  }
}
