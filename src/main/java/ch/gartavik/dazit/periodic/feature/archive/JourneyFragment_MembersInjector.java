/*
 * Assigns a kotlinx Json instance to a JourneyFragment. create wraps the Provider, and
 * injectMembers fetches one Json from it and passes it to injectJson, which writes the fragment's
 * json field.
 */
package ch.gartavik.dazit.periodic.feature.archive;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class JourneyFragment_MembersInjector implements MembersInjector<JourneyFragment> {
  private final Provider<Json> jsonProvider;

  public JourneyFragment_MembersInjector(Provider<Json> jsonProvider) {
    this.jsonProvider = jsonProvider;
  }

  public static MembersInjector<JourneyFragment> create(Provider<Json> jsonProvider) {
    return new JourneyFragment_MembersInjector(jsonProvider);
  }

  @Override
  public void injectMembers(JourneyFragment instance) {
    injectJson(instance, jsonProvider.get());
  }

  /**
   * Static, so a Json already in hand can be assigned without a Provider.
   */
  public static void injectJson(JourneyFragment instance, Json json) {
    instance.json = json;
  }
}
