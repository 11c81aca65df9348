package io.vertx.mutiny.core.metrics;

import io.smallrye.mutiny.vertx.MutinyDelegate;
import io.smallrye.mutiny.vertx.MutinyGen;

/**
 * An object whose metrics can be enabled.
 */
@MutinyGen(io.vertx.core.metrics.Measured.class)
public interface Measured extends MutinyDelegate {

  io.vertx.core.metrics.Measured getDelegate();

  /**
   * Whether the metrics are enabled for this measured object
   *
   * @return {@code true} if metrics are enabled
   */
  boolean isMetricsEnabled();
}
