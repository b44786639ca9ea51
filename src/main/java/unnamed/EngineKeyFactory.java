/*
 * Builds an EngineKey from a load's model, signature, target size, transformations, resource and
 * transcode classes and options, passing each argument to the constructor as given.
 */
package unnamed;

import java.util.Map;

public class EngineKeyFactory {

  public EngineKey buildKey(
      Object model,
      Key signature,
      int width,
      int height,
      Map<Class<?>, Transformation<?>> transformations,
      Class<?> resourceClass,
      Class<?> transcodeClass,
      LoadOptions options) {
    return new EngineKey(model, signature, width, height, transformations, resourceClass,
        transcodeClass, options);
  }
}
