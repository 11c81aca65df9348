// Stand-in for the published Multi type, which may not be fetched here: only the members that the
// wrappers call, with their signatures. A Multi is a Flow.Publisher.
package io.smallrye.mutiny;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Flow;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public final class Multi<T> implements Flow.Publisher<T> {

  private final Flow.Publisher<T> upstream;

  private Multi(Flow.Publisher<T> upstream) {
    this.upstream = upstream;
  }

  public static Create createFrom() {
    return new Create();
  }

  @Override
  public void subscribe(Flow.Subscriber<? super T> subscriber) {
    upstream.subscribe(subscriber);
  }

  public Subscribe<T> subscribe() {
    return new Subscribe<>(this);
  }

  public static final class Create {

    public <T> Multi<T> publisher(Flow.Publisher<T> publisher) {
      return new Multi<>(publisher);
    }
  }

  public static final class Subscribe<T> {

    private final Multi<T> multi;

    Subscribe(Multi<T> multi) {
      this.multi = multi;
    }

    /** Subscribes now; the items are taken on the caller's thread, which blocks for each one. */
    public Iterable<T> asIterable() {
      BlockingIterator<T> iterator = new BlockingIterator<>();
      multi.subscribe(iterator);
      return () -> iterator;
    }

    public Stream<T> asStream() {
      return StreamSupport.stream(asIterable().spliterator(), false);
    }
  }

  /** Keeps at most BATCH items requested and not yet taken: one more is requested per item taken. */
  private static final class BlockingIterator<T> implements Flow.Subscriber<T>, Iterator<T> {

    private static final int BATCH = 16;
    private static final Object END = new Object();

    private final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();
    private volatile Flow.Subscription subscription;
    private Object head;

    @Override
    public void onSubscribe(Flow.Subscription subscription) {
      this.subscription = subscription;
      subscription.request(BATCH);
    }

    @Override
    public void onNext(T item) {
      queue.add(item);
    }

    @Override
    public void onError(Throwable failure) {
      queue.add(new Failure(failure));
    }

    @Override
    public void onComplete() {
      queue.add(END);
    }

    @Override
    public boolean hasNext() {
      if (head == null) {
        try {
          head = queue.take();
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          throw new CompletionException(e);
        }
      }
      if (head instanceof Failure) {
        throw Uni.unchecked(((Failure) head).failure());
      }
      return head != END;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T next() {
      if (!hasNext()) {
        throw new NoSuchElementException();
      }
      T item = (T) head;
      head = null;
      subscription.request(1);
      return item;
    }
  }

  private record Failure(Throwable failure) {
  }
}
