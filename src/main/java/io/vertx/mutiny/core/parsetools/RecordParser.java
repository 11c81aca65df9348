/*
 * Wraps a Vert.x core RecordParser so it can be driven with Mutiny types: buffers passed to handle
 * or accept go to the wrapped parser, which cuts them into records by delimiter or fixed size and
 * hands each record to the registered handler or output. Factory methods build the core parser and
 * wrap it; variants taking a Mutiny ReadStream unwrap it, and variants taking a Flow.Publisher
 * first adapt it into a resumed core read stream. Consumer arguments become core Handlers through
 * DelegatingConsumerHandler. The asynchronous pipeTo result is exposed as a Uni, and the record
 * stream as one cached Multi that the blocking views reuse. Equality, hash code and string form
 * all come from the wrapped parser.
 */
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
import io.vertx.mutiny.core.streams.Pipe;
import io.vertx.mutiny.core.streams.ReadStream;
import io.vertx.mutiny.core.streams.WriteStream;

import java.util.concurrent.Flow;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Stream;

/**
 * A helper class which allows you to easily parse protocols which are delimited by a sequence of bytes, or fixed
 * size records.
 <p>
 * Instances of this class takes as input {@link Buffer} instances containing raw bytes,
 * and output records.

 <p/>
 * NOTE: This class has been automatically generated from the {@link io.vertx.core.parsetools.RecordParser original} non Mutiny-ified interface using Vert.x codegen.
 */

@MutinyGen(io.vertx.core.parsetools.RecordParser.class)
public class RecordParser implements Consumer<Buffer>, Handler<Buffer>, ReadStream<Buffer>, MutinyDelegate {

  /**
   * Converter used by generic Mutiny code: the first function wraps a core parser, the second
   * unwraps one through getDelegate.
   */
  public static final TypeArg<RecordParser> __TYPE_ARG = new TypeArg<>(
    obj -> new RecordParser((io.vertx.core.parsetools.RecordParser) obj),
    RecordParser::getDelegate
  );

  /**
   * Every operation is forwarded to this parser; it is null only for instances made by the
   * package-private no-argument constructor.
   */
  private final io.vertx.core.parsetools.RecordParser delegate;
  /**
   * Built lazily by toMulti and then kept, so every later caller gets the same Multi over the same
   * parser.
   */
  private Multi<Buffer> multi;
  
  public RecordParser(io.vertx.core.parsetools.RecordParser delegate) {
    this.delegate = delegate;
  }

  RecordParser() {
    this.delegate = null;
  }

  public RecordParser(Object delegate) {
    // The cast throws ClassCastException when the argument is not a core RecordParser.
    this.delegate = (io.vertx.core.parsetools.RecordParser) delegate;
  }
  
  @Override
  public void accept(Buffer event) {
    // Routes Consumer calls through handle, so both interfaces feed bytes into the same parser.
    this.handle(event);
  }
  
  @Override
  public io.vertx.core.parsetools.RecordParser getDelegate() {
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
public Uni<Void> pipeTo(WriteStream<Buffer> dst) { 
    io.vertx.core.streams.WriteStream<Buffer> delegateDst = dst.getDelegate();
    // The supplier defers the core pipeTo call: nothing is piped until the Uni is subscribed, and
    // each new subscription calls pipeTo again.
    Supplier<Future<Void>> supplier = () -> this.delegate.pipeTo(delegateDst);
    return Uni.createFrom().completionStage(() -> {return supplier.get().toCompletionStage();});
}

/**
 * Blocking variant of {@link #pipeTo}, waits until the pipe has ended.
 <p>

 * @param dst the destination write stream
 */
public  void pipeToAndAwait(WriteStream<Buffer> dst) {
    Uni<Void> uni = pipeTo(dst);
    // Blocks the calling thread with no timeout until the pipe ends; a failed pipe is thrown here
    // as an exception.
    uni.await().indefinitely();
}

/**
 * Like {@link #pipeTo} but subscribes itself and ignores the result.
 <p>

 * @param dst the destination write stream
 */
public  RecordParser pipeToAndForget(WriteStream<Buffer> dst) {
    Uni<Void> uni = pipeTo(dst);
    // Only an item callback is given, so the completion value is ignored and a failure is not
    // reported to the caller.
    uni.subscribe().with(ignored -> {});
    return this;
}


  public  void setOutput(Consumer<Buffer> output) { 
    // Replaces the destination of parsed records on the live parser.
    Handler<Buffer> output_conv = new DelegatingConsumerHandler<>(output);
    delegate.setOutput(output_conv);
  }

public static RecordParser newDelimited(String delim, Consumer<Buffer> output) { 
    Handler<Buffer> output_conv = new DelegatingConsumerHandler<>(output);
    // Records cut at each occurrence of delim are passed to output through the adapted handler.
    RecordParser ret = new RecordParser(io.vertx.core.parsetools.RecordParser.newDelimited(delim, output_conv)); 
    return ret;
}

public static RecordParser newDelimited(String delim, ReadStream<Buffer> stream) { 
    io.vertx.core.streams.ReadStream<Buffer> delegateStream = stream.getDelegate();
    RecordParser ret = new RecordParser(io.vertx.core.parsetools.RecordParser.newDelimited(delim, delegateStream)); 
    return ret;
}

public static RecordParser newDelimited(String delim, Flow.Publisher<Buffer> stream) { 
    // The publisher is adapted into a core ReadStream and resumed at once, so the source is
    // flowing when the core parser attaches to it.
    io.vertx.core.streams.ReadStream<Buffer> delegateStream = ReadStreamSubscriber.asReadStream(stream, obj -> obj).resume();
    RecordParser ret = new RecordParser(io.vertx.core.parsetools.RecordParser.newDelimited(delim, delegateStream)); 
    return ret;
}

public static RecordParser newDelimited(String delim) { 
    RecordParser ret = new RecordParser(io.vertx.core.parsetools.RecordParser.newDelimited(delim)); 
    return ret;
}

public static RecordParser newDelimited(Buffer delim) { 
    RecordParser ret = new RecordParser(io.vertx.core.parsetools.RecordParser.newDelimited(delim)); 
    return ret;
}

public static RecordParser newDelimited(Buffer delim, Consumer<Buffer> output) { 
    Handler<Buffer> output_conv = new DelegatingConsumerHandler<>(output);
    RecordParser ret = new RecordParser(io.vertx.core.parsetools.RecordParser.newDelimited(delim, output_conv)); 
    return ret;
}

public static RecordParser newDelimited(Buffer delim, ReadStream<Buffer> stream) { 
    io.vertx.core.streams.ReadStream<Buffer> delegateStream = stream.getDelegate();
    RecordParser ret = new RecordParser(io.vertx.core.parsetools.RecordParser.newDelimited(delim, delegateStream)); 
    return ret;
}

public static RecordParser newDelimited(Buffer delim, Flow.Publisher<Buffer> stream) { 
    io.vertx.core.streams.ReadStream<Buffer> delegateStream = ReadStreamSubscriber.asReadStream(stream, obj -> obj).resume();
    RecordParser ret = new RecordParser(io.vertx.core.parsetools.RecordParser.newDelimited(delim, delegateStream)); 
    return ret;
}

/**
 * Each record is exactly size bytes; for example with size 4, a 10-byte input yields two 4-byte
 * records and the last 2 bytes wait for more input.
 */
public static RecordParser newFixed(int size) { 
    RecordParser ret = new RecordParser(io.vertx.core.parsetools.RecordParser.newFixed(size)); 
    return ret;
}

public static RecordParser newFixed(int size, Consumer<Buffer> output) { 
    Handler<Buffer> output_conv = new DelegatingConsumerHandler<>(output);
    RecordParser ret = new RecordParser(io.vertx.core.parsetools.RecordParser.newFixed(size, output_conv)); 
    return ret;
}

public static RecordParser newFixed(int size, ReadStream<Buffer> stream) { 
    io.vertx.core.streams.ReadStream<Buffer> delegateStream = stream.getDelegate();
    RecordParser ret = new RecordParser(io.vertx.core.parsetools.RecordParser.newFixed(size, delegateStream)); 
    return ret;
}

public static RecordParser newFixed(int size, Flow.Publisher<Buffer> stream) { 
    io.vertx.core.streams.ReadStream<Buffer> delegateStream = ReadStreamSubscriber.asReadStream(stream, obj -> obj).resume();
    RecordParser ret = new RecordParser(io.vertx.core.parsetools.RecordParser.newFixed(size, delegateStream)); 
    return ret;
}

   
  /**
   * Switches the existing parser to delimited mode; returns void, unlike maxRecordSize, so it
   * cannot be chained.
   */
  public  void delimitedMode(String delim) { 
    delegate.delimitedMode(delim);
  }

   
  public  void delimitedMode(Buffer delim) { 
    delegate.delimitedMode(delim);
  }

   
  public  void fixedSizeMode(int size) { 
    delegate.fixedSizeMode(size);
  }

   
/**
 * Chainable; the limit is applied by the core parser to records it accumulates.
 */
public RecordParser maxRecordSize(int size) { 
    this.delegate.maxRecordSize(size);
    return this;
}

    @Override
    public  void handle(Buffer buffer) { 
    // Entry point for raw bytes; records are emitted from inside this call when enough input has
    // arrived.
    delegate.handle(buffer);
  }

    public RecordParser exceptionHandler(Consumer<Throwable> handler) { 
    Handler<Throwable> handler_conv = new DelegatingConsumerHandler<>(handler);
    this.delegate.exceptionHandler(handler_conv);
    return this;
  }

    public RecordParser handler(Consumer<Buffer> handler) { 
    Handler<Buffer> handler_conv = new DelegatingConsumerHandler<>(handler);
    this.delegate.handler(handler_conv);
    return this;
  }

    public RecordParser pause() { 
    this.delegate.pause();
    return this;
  }

    public RecordParser fetch(long amount) { 
    // fetch and resume run through ReadStreamSubscriber.run, whereas pause calls the core parser
    // directly.
    ReadStreamSubscriber.run(() -> this.delegate.fetch(amount));
    return this;
  }

   
public RecordParser resume() { 
    ReadStreamSubscriber.run(() -> this.delegate.resume());
    return this;
}

   
public RecordParser endHandler(Runnable endHandler) { 
    // Adapts the Runnable to a Handler<Void>, ignoring the event value.
    Handler<Void> endHandler_conv = event -> {
      endHandler.run();
    };
    this.delegate.endHandler(endHandler_conv);
    return this;
}

   
public Pipe<Buffer> pipe() { 
    io.vertx.core.streams.Pipe<Buffer> ret = this.delegate.pipe();
    // The core pipe is wrapped with TypeArg.unknown() as its element converter.
    return Pipe.newInstance(ret, TypeArg.unknown());
}

  public static RecordParser newInstance(io.vertx.core.parsetools.RecordParser arg) {
    // Keeps null as null instead of wrapping it.
    return arg != null ? new RecordParser(arg) : null;
  }

  @Override
  public int hashCode() {
    return delegate.hashCode();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) { return true; }
    // Comparing exact classes means a subclass instance never equals a plain RecordParser, even
    // over the same delegate.
    if (o == null || getClass() != o.getClass()) { return false; }
    RecordParser that = (RecordParser) o;
    return delegate.equals(that.getDelegate());
  }

  @Override
  public String toString() {
    return delegate.toString();
  }

    @CheckReturnValue
    public synchronized Multi<Buffer> toMulti() {
        if (multi == null) {
            multi = MultiHelper.toMulti(getDelegate());
        }
        return multi;
    }

    // The following methods are added to simplify the usage of the read stream in a blocking (non reactive)
    // way.
    
    public Iterable<Buffer> toBlockingIterable() {
        // Each call makes a new subscription to the shared Multi; iterating blocks the caller
        // until the next record arrives or the stream ends.
        return this.toMulti().subscribe().asIterable();
    }

    public Stream<Buffer> toBlockingStream() {
        // Like toBlockingIterable, but the blocking subscription is exposed as a
        // java.util.stream.Stream.
        return this.toMulti().subscribe().asStream();
    }
  }
