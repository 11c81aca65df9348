package io.vertx.mutiny.core.parsetools;

import io.smallrye.common.annotation.CheckReturnValue;
import io.smallrye.mutiny.Multi;
import io.smallrye.mutiny.Uni;
import io.smallrye.mutiny.vertx.DelegatingConsumerHandler;
import io.smallrye.mutiny.vertx.MultiHelper;
import io.smallrye.mutiny.vertx.MutinyDelegate;
import io.smallrye.mutiny.vertx.MutinyGen;
import io.smallrye.mutiny.vertx.ReadStreamSubscriber;
import io.smallrye.mutiny.vertx.TypeArg;
import io.vertx.core.Future;
import io.vertx.core.Handler;
import io.vertx.core.buffer.Buffer;
import io.vertx.core.parsetools.JsonEvent;
import io.vertx.mutiny.core.streams.Pipe;
import io.vertx.mutiny.core.streams.ReadStream;
import io.vertx.mutiny.core.streams.WriteStream;

import java.util.concurrent.Flow;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Stream;

/**
 * Parse buffers of JSON.
 <p>
 * You feed the parser with buffers and read the parse json events from it.

 <p/>
 * NOTE: This class has been automatically generated from the {@link io.vertx.core.parsetools.JsonParser original} non Mutiny-ified interface using Vert.x codegen.
 */

@MutinyGen(io.vertx.core.parsetools.JsonParser.class)
public class JsonParser implements ReadStream<JsonEvent>, Consumer<Buffer>, Handler<Buffer>, MutinyDelegate {

  /**
   * Converts between this wrapper and the core parser in both directions, for places where the
   * type travels only as a generic argument.
   */
  public static final TypeArg<JsonParser> __TYPE_ARG = new TypeArg<>(
    obj -> new JsonParser((io.vertx.core.parsetools.JsonParser) obj),
    JsonParser::getDelegate
  );

  private final io.vertx.core.parsetools.JsonParser delegate;
  /**
   * Built lazily by toMulti and reused afterwards; only read or written under the monitor of this
   * object.
   */
  private Multi<JsonEvent> multi;
  
  public JsonParser(io.vertx.core.parsetools.JsonParser delegate) {
    this.delegate = delegate;
  }

  /**
   * Leaves the delegate null, so every forwarding method on such an instance throws
   * NullPointerException.
   */
  JsonParser() {
    this.delegate = null;
  }

  /**
   * Throws ClassCastException unless the argument is a core JsonParser.
   */
  public JsonParser(Object delegate) {
    this.delegate = (io.vertx.core.parsetools.JsonParser) delegate;
  }
  
  @Override
  public void accept(Buffer event) {
    // Goes through handle so the Consumer and Handler views feed the parser the same way.
    this.handle(event);
  }
  
  @Override
  public void handle(Buffer event) {
    this.delegate.handle(event);
  }

  @Override
  public io.vertx.core.parsetools.JsonParser getDelegate() {
    return delegate;
  }

/**
 * Pipe this <code>ReadStream</code> to the <code>WriteStream</code>.
 <p>

 * Elements emitted by this stream will be written to the write stream until this stream ends or fails.
 <p>

 * The returned <code>Uni</code> completes with the result of the pipe.
   
 * @param dst the destination write stream
 */
@CheckReturnValue
public Uni<Void> pipeTo(WriteStream<JsonEvent> dst) { 
    // The destination must be a wrapper whose delegate is a core WriteStream of JsonEvent.
    io.vertx.core.streams.WriteStream<JsonEvent> delegateDst = dst.getDelegate();
    // Held in a supplier so the core pipe starts only on subscription, and every subscription
    // starts a new pipe.
    Supplier<Future<Void>> supplier = () -> this.delegate.pipeTo(delegateDst);
    return Uni.createFrom().completionStage(() -> {return supplier.get().toCompletionStage();});
}

/**
 * Blocking variant of {@link #pipeTo}, waits until the pipe has ended.
 <p>

 * @param dst the destination write stream
 */
public  void pipeToAndAwait(WriteStream<JsonEvent> dst) {
    Uni<Void> uni = pipeTo(dst);
    // Blocks the calling thread with no timeout until the pipe ends; a pipe failure is rethrown
    // here.
    uni.await().indefinitely();
}

/**
 * Like {@link #pipeTo} but subscribes itself and ignores the result.
 <p>

 * @param dst the destination write stream
 */
public  JsonParser pipeToAndForget(WriteStream<JsonEvent> dst) {
    Uni<Void> uni = pipeTo(dst);
    // Subscribes at once with only an item callback, so the caller never learns how the pipe
    // ended.
    uni.subscribe().with(ignored -> {});
    return this;
}


public static JsonParser newParser() { 
    JsonParser ret = new JsonParser(io.vertx.core.parsetools.JsonParser.newParser()); 
    return ret;
}

public static JsonParser newParser(ReadStream<Buffer> stream) { 
    io.vertx.core.streams.ReadStream<Buffer> delegateStream = stream.getDelegate();
    JsonParser ret = new JsonParser(io.vertx.core.parsetools.JsonParser.newParser(delegateStream)); 
    return ret;
}

public static JsonParser newParser(Flow.Publisher<Buffer> stream) { 
    // The publisher is adapted to a core ReadStream and put into flowing mode before the core
    // parser takes it.
    io.vertx.core.streams.ReadStream<Buffer> delegateStream = ReadStreamSubscriber.asReadStream(stream, obj -> obj).resume();
    JsonParser ret = new JsonParser(io.vertx.core.parsetools.JsonParser.newParser(delegateStream)); 
    return ret;
}

public JsonParser write(Buffer buffer) { 
    this.delegate.write(buffer);
    return this;
}

public  void end() {
    delegate.end();
}

   
public JsonParser objectEventMode() { 
    this.delegate.objectEventMode();
    return this;
}

   
public JsonParser objectValueMode() { 
    this.delegate.objectValueMode();
    return this;
}

   
public JsonParser arrayEventMode() { 
    this.delegate.arrayEventMode();
    return this;
}

   
public JsonParser arrayValueMode() { 
    this.delegate.arrayValueMode();
    return this;
}

   
public JsonParser pause() { 
    this.delegate.pause();
    return this;
}

   
public JsonParser resume() { 
    ReadStreamSubscriber.run(() -> this.delegate.resume());
    return this;
}

   
public JsonParser fetch(long amount) { 
    ReadStreamSubscriber.run(() -> this.delegate.fetch(amount));
    return this;
}

   
public JsonParser endHandler(Runnable endHandler) { 
    // The Void argument of the core end handler is dropped.
    Handler<Void> endHandler_conv = event -> {
      endHandler.run();
    };
    this.delegate.endHandler(endHandler_conv);
    return this;
}

   
public JsonParser handler(Consumer<JsonEvent> handler) { 
    Handler<JsonEvent> handler_conv = new DelegatingConsumerHandler<>(handler);
    this.delegate.handler(handler_conv);
    return this;
}

   
public JsonParser exceptionHandler(Consumer<Throwable> handler) { 
    Handler<Throwable> handler_conv = new DelegatingConsumerHandler<>(handler);
    this.delegate.exceptionHandler(handler_conv);
    return this;
}

   
public Pipe<JsonEvent> pipe() { 
    io.vertx.core.streams.Pipe<JsonEvent> ret = this.delegate.pipe();
    // JsonEvent reaches the pipe with no Mutiny conversion.
    return Pipe.newInstance(ret, TypeArg.unknown());
}

  public static JsonParser newInstance(io.vertx.core.parsetools.JsonParser arg) {
    // Maps null to null instead of wrapping it.
    return arg != null ? new JsonParser(arg) : null;
  }

  @Override
  public int hashCode() {
    // Identity follows the delegate: two wrappers around one core parser are equal and hash alike.
    return delegate.hashCode();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) { return true; }
    // Requires the exact same class, so a subclass instance never equals a JsonParser.
    if (o == null || getClass() != o.getClass()) { return false; }
    JsonParser that = (JsonParser) o;
    return delegate.equals(that.getDelegate());
  }

  @Override
  public String toString() {
    return delegate.toString();
  }

    /**
     * Every call returns the same Multi, built once over the delegate stream.
     */
    @CheckReturnValue
    public synchronized Multi<JsonEvent> toMulti() {
        if (multi == null) {
            multi = MultiHelper.toMulti(getDelegate());
        }
        return multi;
    }

    // The following methods are added to simplify the usage of the read stream in a blocking (non reactive)
    // way.
    
    public Iterable<JsonEvent> toBlockingIterable() {
        // Each call makes a new subscription to the shared Multi.
        return this.toMulti().subscribe().asIterable();
    }

    public Stream<JsonEvent> toBlockingStream() {
        return this.toMulti().subscribe().asStream();
    }
}
