package io.vertx.mutiny.core.streams;

import io.smallrye.common.annotation.CheckReturnValue;
import io.smallrye.mutiny.Uni;
import io.smallrye.mutiny.vertx.MutinyDelegate;
import io.smallrye.mutiny.vertx.MutinyGen;
import io.smallrye.mutiny.vertx.ReadStreamSubscriber;
import io.smallrye.mutiny.vertx.TypeArg;
import io.vertx.core.Future;

import java.util.function.Supplier;

/**
 * A pipe, allows to pipe a read stream to a write stream.
 */
@MutinyGen(io.vertx.core.streams.Pipe.class)
public class Pipe<T> implements  MutinyDelegate {

  /**
   * Converts between core and Mutiny pipes when a generic type argument must be wrapped or
   * unwrapped.
   */
  public static final TypeArg<Pipe> __TYPE_ARG = new TypeArg<>(
    obj -> new Pipe((io.vertx.core.streams.Pipe) obj),
    Pipe::getDelegate
  );

  private final io.vertx.core.streams.Pipe<T> delegate;
  

  public Pipe(io.vertx.core.streams.Pipe<T> delegate) {
    this.delegate = delegate;
    this.__typeArg_0 = TypeArg.unknown();
  }

  Pipe() {
    this.delegate = null;
    this.__typeArg_0 = TypeArg.unknown();
  }

  public Pipe(io.vertx.core.streams.Pipe<T> delegate, TypeArg<T> typeArg_0) {
    this.delegate = delegate;
    this.__typeArg_0 = typeArg_0;
  }

  public Pipe(Object delegate, TypeArg<T> typeArg_0) {
    // Unchecked cast: anything other than a core Pipe fails with ClassCastException.
    this.delegate = (io.vertx.core.streams.Pipe)delegate;
    this.__typeArg_0 = typeArg_0;
  }


  public io.vertx.core.streams.Pipe<T> getDelegate() {
    return delegate;
  }

  public final TypeArg<T> __typeArg_0;


  /**
   * Start to pipe.
   *
   * @param dst the destination write stream
   * @return a {@link Uni} completed with the result of the operation, success or failure
   */
  @CheckReturnValue
  public Uni<Void> to(WriteStream<T> dst) {
    // The destination's delegate is read as soon as this method is called, so a null destination
    // throws here rather than when the Uni is subscribed.
    io.vertx.core.streams.WriteStream<T> _dst = dst.getDelegate();
    Supplier<Future<Void>> _f = () -> {
      return ReadStreamSubscriber.run(() -> getDelegate().to(_dst));
    };
    // The core pipe's to() only runs when the Uni is subscribed, and runs again on every further
    // subscription.
    return Uni.createFrom().completionStage(() -> {
      return _f.get().toCompletionStage();
    });
  }

  /**
   * Blocking variant of {@link #to(WriteStream)} which waits for the completion of the operation.
   *
   * @param dst the destination write stream
   */
  public void toAndAwait(WriteStream<T> dst) {
    io.smallrye.mutiny.Uni<java.lang.Void> _uni = to(dst);
    // Blocks the calling thread with no timeout until the pipe finishes; a failure is rethrown
    // here.
    _uni.await().indefinitely();
  }

  /**
   * Variant of {@link #to(WriteStream)} which does trigger the operation but ignores the outcome.
   *
   * @param dst the destination write stream
   */
  public Pipe<T> toAndForget(WriteStream<T> dst) {
    // Subscribes at once so piping starts, and the outcome, including any failure, is dropped.
    to(dst)
      .subscribe().with(ignored -> {});
    return this;
  }

  /**
   * Configure the pipe to not call {@link io.vertx.core.streams.WriteStream#end()}
   * on the destination when the source fails.
   * <p>
   * The default behavior is to call {@link io.vertx.core.streams.WriteStream#end()}.
   *
   * @return a reference to this, so the API can be used fluently
   */
  public Pipe<T> endOnFailure(boolean end) {
    // The core pipe this returns is discarded so chained calls stay on this Mutiny wrapper.
    getDelegate().endOnFailure(end);
    return this;
  }

  /**
   * Configure the pipe to not call {@link io.vertx.core.streams.WriteStream#end()}
   * on the destination when the source succeeds.
   * <p>
   * The default behavior is to call {@link io.vertx.core.streams.WriteStream#end()}
   *
   * @return a reference to this, so the API can be used fluently
   */
  public Pipe<T> endOnSuccess(boolean end) {
    getDelegate().endOnSuccess(end);
    return this;
  }

  /**
   * Configure the pipe to not call {@link io.vertx.core.streams.WriteStream#end()}
   * on the destination when the source completes (failure or success).
   * <p>
   * The default behavior is to call {@link io.vertx.core.streams.WriteStream#end()}
   *
   * @return a reference to this, so the API can be used fluently
   */
  public Pipe<T> endOnComplete(boolean end) {
    getDelegate().endOnComplete(end);
    return this;
  }

  /**
   * Close this pipe, this is a best effort close, the source might still
   * emit elements until it is closed.
   */
  public void close() {
    getDelegate().close();
  }


  /**
   * A null core pipe maps to null instead of a wrapper around null.
   */
  public static <T> Pipe<T> newInstance(io.vertx.core.streams.Pipe<T> arg) {
    return arg != null ? new Pipe<>(arg) : null;
  }

  public static <T> Pipe<T> newInstance(io.vertx.core.streams.Pipe<T> arg, TypeArg<T> typeArg_0) {
    return arg != null ? new Pipe<>(arg, typeArg_0) : null;
  }

  public int hashCode() {
    return delegate.hashCode();
  }

  /**
   * Two wrappers are equal when their delegates are equal, whatever their type arguments.
   */
  public boolean equals(Object obj) {
    if (this == obj) { return true;}
    if (obj == null || getClass() != obj.getClass()) { return false;}
    Pipe that = (Pipe) obj;
    return delegate.equals(that.getDelegate());
  }

  public String toString() {
    return delegate.toString();
  }
}
