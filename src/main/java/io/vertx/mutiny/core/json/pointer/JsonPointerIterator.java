package io.vertx.mutiny.core.json.pointer;

import io.smallrye.mutiny.vertx.MutinyDelegate;
import io.smallrye.mutiny.vertx.MutinyGen;

/**
 * The walker that a {@link JsonPointer} uses to read and write the objects it queries.
 */
@MutinyGen(io.vertx.core.json.pointer.JsonPointerIterator.class)
public class JsonPointerIterator implements MutinyDelegate {

  private final io.vertx.core.json.pointer.JsonPointerIterator delegate;

  public JsonPointerIterator(io.vertx.core.json.pointer.JsonPointerIterator delegate) {
    this.delegate = delegate;
  }

  public io.vertx.core.json.pointer.JsonPointerIterator getDelegate() {
    return delegate;
  }
}
