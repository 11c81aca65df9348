package io.smallrye.mutiny.vertx;

import io.vertx.core.Context;
import io.vertx.core.Handler;
import io.vertx.core.Vertx;
import io.vertx.core.streams.ReadStream;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Flow;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * A core read stream fed by a Flow publisher. It subscribes when its handler is first set, so that
 * no event comes before the handlers, then asks for one item at a time, only while a handler is set
 * and the stream's demand (pause, resume, fetch) allows. Each item is mapped with the adapter;
 * completion goes to the end handler, once the stream is not paused, and failure to the exception
 * handler. What a fetch or resume lets through comes after that call, as from a core stream: the
 * core parsers call them from inside their own parsing and keep back what comes inside it. When it
 * is subscribed on a Vert.x context, it comes on the context. Otherwise it comes on the same thread,
 * once the outermost {@link #run} call there returns: the parser wrappers' fetch and resume,
 * Pipe.to and the requests of MultiHelper's Multis are such calls. A fetch or resume outside them
 * drains at once.
 *
 * @param <R> the type of the publisher's items
 * @param <J> the type of the stream's items
 */
public class ReadStreamSubscriber<R, J> implements Flow.Subscriber<R>, ReadStream<J> {

  /** What is put off until this thread's outermost run call returns; null outside one. */
  private static final ThreadLocal<Deque<Runnable>> LATER = new ThreadLocal<>();

  private final Flow.Publisher<R> publisher;
  private final Function<R, J> adapter;
  private volatile Handler<J> handler;
  private volatile Handler<Void> endHandler;
  private volatile Handler<Throwable> exceptionHandler;
  private Flow.Subscription subscription;
  private Context context;
  private boolean subscribed;
  private boolean requested;
  private boolean endPending;
  private long demand = Long.MAX_VALUE;

  public ReadStreamSubscriber(Flow.Publisher<R> publisher, Function<R, J> adapter) {
    this.publisher = publisher;
    this.adapter = adapter;
  }

  /**
   * Makes the call and, when it is the outermost on this thread, then what fetches and resumes
   * without a context put off during it.
   */
  public static <T> T run(Supplier<T> call) {
    if (LATER.get() != null) {
      return call.get();
    }
    Deque<Runnable> later = new ArrayDeque<>();
    LATER.set(later);
    try {
      T result = call.get();
      for (Runnable next = later.poll(); next != null; next = later.poll()) {
        next.run();
      }
      return result;
    } finally {
      LATER.remove();
    }
  }

  public static <R, J> ReadStreamSubscriber<R, J> asReadStream(Flow.Publisher<R> publisher, Function<R, J> adapter) {
    return new ReadStreamSubscriber<>(publisher, adapter);
  }

  @Override
  public ReadStreamSubscriber<R, J> handler(Handler<J> handler) {
    boolean subscribe;
    synchronized (this) {
      this.handler = handler;
      subscribe = handler != null && !subscribed;
      if (subscribe) {
        subscribed = true;
        context = Vertx.currentContext();
      }
    }
    if (subscribe) {
      publisher.subscribe(this);
    } else {
      requestIfDemanded();
    }
    return this;
  }

  @Override
  public ReadStreamSubscriber<R, J> endHandler(Handler<Void> endHandler) {
    this.endHandler = endHandler;
    return this;
  }

  @Override
  public ReadStreamSubscriber<R, J> exceptionHandler(Handler<Throwable> handler) {
    this.exceptionHandler = handler;
    return this;
  }

  @Override
  public ReadStreamSubscriber<R, J> pause() {
    synchronized (this) {
      demand = 0;
    }
    return this;
  }

  @Override
  public ReadStreamSubscriber<R, J> resume() {
    return fetch(Long.MAX_VALUE);
  }

  @Override
  public ReadStreamSubscriber<R, J> fetch(long amount) {
    Context c;
    synchronized (this) {
      demand += amount;
      if (demand < 0) {
        demand = Long.MAX_VALUE;
      }
      c = context;
    }
    Deque<Runnable> later = LATER.get();
    if (c != null) {
      c.runOnContext(v -> drain());
    } else if (later != null) {
      later.add(this::drain);
    } else {
      drain();
    }
    return this;
  }

  private void drain() {
    boolean end;
    synchronized (this) {
      end = endPending && demand > 0;
      if (end) {
        endPending = false;
      }
    }
    if (end) {
      end();
    } else {
      requestIfDemanded();
    }
  }

  @Override
  public void onSubscribe(Flow.Subscription subscription) {
    synchronized (this) {
      this.subscription = subscription;
    }
    requestIfDemanded();
  }

  @Override
  public void onNext(R item) {
    synchronized (this) {
      if (demand != Long.MAX_VALUE) {
        demand--;
      }
    }
    Handler<J> h = handler;
    if (h != null) {
      h.handle(adapter.apply(item));
    }
    // Only now is the next item asked for, so that none arrives while the handler still runs.
    synchronized (this) {
      requested = false;
    }
    requestIfDemanded();
  }

  @Override
  public void onError(Throwable failure) {
    Handler<Throwable> h = exceptionHandler;
    if (h != null) {
      h.handle(failure);
    }
  }

  @Override
  public void onComplete() {
    synchronized (this) {
      if (demand == 0) {
        endPending = true;
        return;
      }
    }
    end();
  }

  private void end() {
    Handler<Void> h = endHandler;
    if (h != null) {
      h.handle(null);
    }
  }

  private void requestIfDemanded() {
    Flow.Subscription s;
    synchronized (this) {
      if (requested || subscription == null || handler == null || demand == 0) {
        return;
      }
      requested = true;
      s = subscription;
    }
    s.request(1);
  }
}
