/*
 * Helpers the tests share: Vert.x futures awaited with a 10-second bound, a condition polled every
 * 10 ms for up to 10 s, and a Flow publisher driven only by its subscriber's requests.
 */
package io.vertx.mutiny.core;

import static org.junit.jupiter.api.Assertions.assertTrue;

import io.vertx.core.Future;
import io.vertx.core.buffer.Buffer;

import java.util.concurrent.Flow;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: bounded waits, and a publisher that emits on demand.
 */
public final class TestSupport {

  public static final String HOST = "127.0.0.1";

  private TestSupport() {
  }

  public static <T> T await(Future<T> future) throws Exception {
    return future.toCompletionStage().toCompletableFuture().get(10, TimeUnit.SECONDS);
  }

  public static void eventually(BooleanSupplier condition) throws InterruptedException {
    long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
    while (!condition.getAsBoolean()) {
      assertTrue(System.nanoTime() < deadline, "not reached within 10 s");
      Thread.sleep(10);
    }
  }

  /**
   * Emits the chunks as they are requested, then completes, or fails with the failure when it is
   * not null.
   */
  public static Flow.Publisher<Buffer> publisher(Throwable failure, String... chunks) {
    // Each subscribe call builds its own subscription object, so next and done are kept per
    // subscriber.
    return subscriber -> subscriber.onSubscribe(new Flow.Subscription() {
      private int next;
      private boolean done;

      @Override
      public void request(long n) {
        for (; n > 0 && next < chunks.length && !done; n--) {
          subscriber.onNext(Buffer.buffer(chunks[next++]));
        }
        // The stream terminates in the same request call that hands out the last chunk. With
        // chunks "a\nb" and "\n", the second request(1) emits "\n" and then completes. With no
        // chunks, the first request terminates at once.
        if (next == chunks.length && !done) {
          done = true;
          if (failure == null) {
            subscriber.onComplete();
          } else {
            subscriber.onError(failure);
          }
        }
      }

      @Override
      public void cancel() {
        done = true;
      }
    });
  }
}
