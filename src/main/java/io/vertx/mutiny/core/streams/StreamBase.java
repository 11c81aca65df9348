package io.vertx.mutiny.core.streams;

import io.smallrye.mutiny.vertx.DelegatingConsumerHandler;
import io.smallrye.mutiny.vertx.MutinyDelegate;
import io.smallrye.mutiny.vertx.MutinyGen;
import io.vertx.core.Handler;

import java.util.function.Consumer;

/**
 * Base interface for read and write streams.
 */
@MutinyGen(io.vertx.core.streams.StreamBase.class)
public interface StreamBase  extends MutinyDelegate {


  io.vertx.core.streams.StreamBase getDelegate();

  /**
   * Set an exception handler on the stream.
   *
   * @param handler the exception handler
   * @return a reference to this, so the API can be used fluently
   */
  StreamBase exceptionHandler(Consumer<Throwable> handler);

  static StreamBase newInstance(io.vertx.core.streams.StreamBase arg) {
    // A null core stream maps to null instead of a wrapper around null.
    return arg != null ? new StreamBaseImpl(arg) : null;
  }

  class StreamBaseImpl implements StreamBase {

    private final io.vertx.core.streams.StreamBase delegate;

    public StreamBaseImpl(io.vertx.core.streams.StreamBase delegate) {
      this.delegate = delegate;
    }

      StreamBaseImpl() {
        this.delegate = null;
      }

    public io.vertx.core.streams.StreamBase getDelegate() {
      return delegate;
    }

    public StreamBaseImpl exceptionHandler(Consumer<Throwable> handler) {
      // A null handler is passed through as null. Any other consumer is adapted to a Vert.x
      // Handler.
      Handler<Throwable> _handler = handler == null ? null : new DelegatingConsumerHandler<>(handler);
      getDelegate().exceptionHandler(_handler);
      // Returns this wrapper, not the core stream, so chained calls stay on the Mutiny type.
      return this;
    }

  }
}
