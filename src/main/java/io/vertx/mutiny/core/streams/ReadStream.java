package io.vertx.mutiny.core.streams;

import io.smallrye.common.annotation.CheckReturnValue;
import io.smallrye.mutiny.Uni;
import io.smallrye.mutiny.vertx.MutinyGen;

import java.util.function.Consumer;

/**
 * Represents a stream of items that can be read from.
 */
@MutinyGen(io.vertx.core.streams.ReadStream.class)
public interface ReadStream<T> extends StreamBase {

  @Override
  io.vertx.core.streams.ReadStream<T> getDelegate();

  /**
   * Set a data handler. As data is read, the handler will be called with the data.
   *
   * @return a reference to this, so the API can be used fluently
   */
  ReadStream<T> handler(Consumer<T> handler);

  /**
   * Pause the stream: no item is handed on until it is resumed or items are fetched.
   *
   * @return a reference to this, so the API can be used fluently
   */
  ReadStream<T> pause();

  /**
   * Resume reading, and let the stream hand on every item again.
   *
   * @return a reference to this, so the API can be used fluently
   */
  ReadStream<T> resume();

  /**
   * Fetch the specified <code>amount</code> of elements.
   *
   * @return a reference to this, so the API can be used fluently
   */
  ReadStream<T> fetch(long amount);

  /**
   * Set an end handler, called once the stream has no more data.
   *
   * @return a reference to this, so the API can be used fluently
   */
  ReadStream<T> endHandler(Runnable endHandler);

  /**
   * Pause this stream and return a pipe to transfer its items to a write stream.
   *
   * @return a pipe
   */
  Pipe<T> pipe();

  /**
   * Pipe this stream to the write stream.
   *
   * @param dst the destination write stream
   * @return a {@link Uni} completed with the result of the pipe
   */
  @CheckReturnValue
  Uni<Void> pipeTo(WriteStream<T> dst);
}
