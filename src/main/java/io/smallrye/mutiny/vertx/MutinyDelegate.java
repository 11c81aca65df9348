package io.smallrye.mutiny.vertx;

/**
 * A wrapper that forwards its calls to a core Vert.x object.
 */
public interface MutinyDelegate {

  /**
   * @return the core object that this wrapper forwards to
   */
  Object getDelegate();
}
