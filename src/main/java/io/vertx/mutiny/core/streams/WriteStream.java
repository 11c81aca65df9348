package io.vertx.mutiny.core.streams;

import io.smallrye.common.annotation.CheckReturnValue;
import io.smallrye.mutiny.Uni;
import io.smallrye.mutiny.vertx.MutinyGen;

/**
 * Represents a stream of data that can be written to.
 */
@MutinyGen(io.vertx.core.streams.WriteStream.class)
public interface WriteStream<T> extends StreamBase {

  @Override
  io.vertx.core.streams.WriteStream<T> getDelegate();

  /**
   * Write some data to the stream.
   *
   * @param data the data to write
   * @return a {@link Uni} completed with the result of the write
   */
  @CheckReturnValue
  Uni<Void> write(T data);

  /**
   * Ends the stream.
   *
   * @return a {@link Uni} completed with the result of the end
   */
  @CheckReturnValue
  Uni<Void> end();

  /**
   * Same as {@link #end()} but writes some data to the stream before ending.
   *
   * @param data the data to write
   * @return a {@link Uni} completed with the result of the end
   */
  @CheckReturnValue
  Uni<Void> end(T data);

  /**
   * Set the maximum size of the write queue to <code>maxSize</code>.
   *
   * @return a reference to this, so the API can be used fluently
   */
  WriteStream<T> setWriteQueueMaxSize(int maxSize);

  /**
   * @return {@code true} when the write queue is full
   */
  boolean writeQueueFull();

  /**
   * Set a drain handler, called when the write queue is ready to take more data.
   *
   * @return a reference to this, so the API can be used fluently
   */
  WriteStream<T> drainHandler(Runnable handler);
}
