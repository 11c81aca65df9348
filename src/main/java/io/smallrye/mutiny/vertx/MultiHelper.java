package io.smallrye.mutiny.vertx;

import io.smallrye.mutiny.Multi;
import io.vertx.core.streams.ReadStream;

import java.util.concurrent.Flow;

/**
 * Turns core read streams into Multis.
 */
public final class MultiHelper {

  private MultiHelper() {
  }

  /**
   * A Multi over a core read stream, with back-pressure: on subscription the stream is paused and
   * its events go to the subscriber, each request fetches as many items, in a
   * {@link ReadStreamSubscriber#run} call, and a cancellation pauses the stream and clears its
   * handlers.
   */
  public static <T> Multi<T> toMulti(ReadStream<T> stream) {
    return Multi.createFrom().publisher(subscriber -> {
      stream.pause();
      stream.handler(subscriber::onNext);
      stream.endHandler(v -> subscriber.onComplete());
      stream.exceptionHandler(subscriber::onError);
      subscriber.onSubscribe(new Flow.Subscription() {
        @Override
        public void request(long n) {
          ReadStreamSubscriber.run(() -> stream.fetch(n));
        }

        @Override
        public void cancel() {
          stream.pause();
          stream.handler(null);
          stream.endHandler(null);
          stream.exceptionHandler(null);
        }
      });
    });
  }
}
