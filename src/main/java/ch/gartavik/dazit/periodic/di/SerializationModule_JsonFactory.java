/*
 * Supplies a Json by calling the held SerializationModule's json method; it takes no providers, so
 * nothing is resolved beforehand.
 */
package ch.gartavik.dazit.periodic.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

public final class SerializationModule_JsonFactory implements Factory<Json> {
  private final SerializationModule module;

  public SerializationModule_JsonFactory(SerializationModule module) {
    this.module = module;
  }

  @Override
  public Json get() {
    return json(module);
  }

  public static SerializationModule_JsonFactory create(SerializationModule module) {
    return new SerializationModule_JsonFactory(module);
  }

  /**
   * Each call asks the module again and throws NullPointerException, with the message below, if it
   * returns null.
   */
  public static Json json(SerializationModule instance) {
    return Preconditions.checkNotNull(instance.json(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
