package io.smallrye.mutiny.vertx;

import io.vertx.core.streams.WriteStream;

import java.util.concurrent.Flow;

/**
 * A Flow subscriber that writes each item to a core write stream. It asks for one item at a time,
 * only while the stream's write queue is not full, and again when the stream drains. Completion and
 * failure both end the stream.
 */
public class WriteStreamSubscriber<T> implements Flow.Subscriber<T> {

  private final WriteStream<T> stream;
  private Flow.Subscription subscription;
  private boolean requested;

  public WriteStreamSubscriber(WriteStream<T> stream) {
    this.stream = stream;
  }

  @Override
  public void onSubscribe(Flow.Subscription subscription) {
    synchronized (this) {
      this.subscription = subscription;
    }
    stream.drainHandler(v -> requestIfWritable());
    requestIfWritable();
  }

  @Override
  public void onNext(T item) {
    synchronized (this) {
      requested = false;
    }
    stream.write(item);
    requestIfWritable();
  }

  @Override
  public void onError(Throwable failure) {
    stream.end();
  }

  @Override
  public void onComplete() {
    stream.end();
  }

  private void requestIfWritable() {
    Flow.Subscription s;
    synchronized (this) {
      if (requested || stream.writeQueueFull()) {
        return;
      }
      requested = true;
      s = subscription;
    }
    s.request(1);
  }
}
