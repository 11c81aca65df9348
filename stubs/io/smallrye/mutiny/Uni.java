// Stand-in for the published Uni type, which may not be fetched here: only the members that the
// wrappers call, with their signatures. A Uni is lazy: the stage supplier runs on each subscription.
package io.smallrye.mutiny;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class Uni<T> {

  private final Supplier<? extends CompletionStage<? extends T>> stage;

  private Uni(Supplier<? extends CompletionStage<? extends T>> stage) {
    this.stage = stage;
  }

  public static Create createFrom() {
    return new Create();
  }

  public <R> Uni<R> map(Function<? super T, ? extends R> mapper) {
    return new Uni<R>(() -> start().thenApply(mapper));
  }

  public Subscribe<T> subscribe() {
    return new Subscribe<>(this);
  }

  public Await<T> await() {
    return new Await<>(this);
  }

  /** Runs the supplier once; a supplier that throws gives a failed stage. */
  private CompletionStage<? extends T> start() {
    try {
      return stage.get();
    } catch (RuntimeException e) {
      return CompletableFuture.failedFuture(e);
    }
  }

  public static final class Create {

    public <T> Uni<T> completionStage(Supplier<? extends CompletionStage<? extends T>> supplier) {
      return new Uni<>(supplier);
    }
  }

  public static final class Subscribe<T> {

    private final Uni<T> uni;

    Subscribe(Uni<T> uni) {
      this.uni = uni;
    }

    /** Subscribes at once; the item goes to the consumer and a failure is dropped. */
    public void with(Consumer<? super T> onItem) {
      uni.start().thenAccept(onItem);
    }
  }

  public static final class Await<T> {

    private final Uni<T> uni;

    Await(Uni<T> uni) {
      this.uni = uni;
    }

    /** Blocks until the stage completes, returns its item and rethrows its failure unchecked. */
    public T indefinitely() {
      CompletableFuture<T> result = new CompletableFuture<>();
      uni.start().whenComplete((item, failure) -> {
        if (failure != null) {
          result.completeExceptionally(failure);
        } else {
          result.complete(item);
        }
      });
      try {
        return result.join();
      } catch (CompletionException e) {
        throw unchecked(e.getCause());
      }
    }
  }

  /** Gives the failure to throw: itself when unchecked (an Error is thrown here), else wrapped. */
  static RuntimeException unchecked(Throwable failure) {
    if (failure instanceof Error) {
      throw (Error) failure;
    }
    return failure instanceof RuntimeException ? (RuntimeException) failure : new CompletionException(failure);
  }
}
