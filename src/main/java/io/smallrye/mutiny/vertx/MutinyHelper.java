package io.smallrye.mutiny.vertx;

import io.vertx.core.streams.WriteStream;

/**
 * Turns core write streams into Flow subscribers.
 */
public final class MutinyHelper {

  private MutinyHelper() {
  }

  /**
   * @return a subscriber that writes each item it gets to the stream
   */
  public static <T> WriteStreamSubscriber<T> toSubscriber(WriteStream<T> stream) {
    return new WriteStreamSubscriber<>(stream);
  }
}
