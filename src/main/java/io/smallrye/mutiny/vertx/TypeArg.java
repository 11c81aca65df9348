package io.smallrye.mutiny.vertx;

import java.util.function.Function;

/**
 * Converts between a wrapper type and its core type, in both directions, where the type travels
 * only as a generic argument.
 */
public class TypeArg<T> {

  private static final TypeArg<Object> UNKNOWN = new TypeArg<>(obj -> obj, obj -> obj);

  private final Function<Object, T> wrap;
  private final Function<T, Object> unwrap;

  public TypeArg(Function<Object, T> wrap, Function<T, Object> unwrap) {
    this.wrap = wrap;
    this.unwrap = unwrap;
  }

  /**
   * @return a type argument that converts nothing, for types that need no wrapper
   */
  @SuppressWarnings("unchecked")
  public static <T> TypeArg<T> unknown() {
    return (TypeArg<T>) UNKNOWN;
  }

  public T wrap(Object core) {
    return wrap.apply(core);
  }

  public Object unwrap(T wrapper) {
    return unwrap.apply(wrapper);
  }
}
