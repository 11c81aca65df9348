/*
 * Adapts a core Vert.x WebSocket to Mutiny by forwarding every call to the wrapped core socket.
 * Each asynchronous operation comes in three forms: a lazy Uni, an AndAwait form that blocks until
 * it finishes, and an AndForget form that starts it and returns the wrapper. Handler setters turn
 * Consumer and Runnable callbacks into Vert.x Handlers and return this for chaining, and query
 * methods pass the delegate's values straight through. Apart from the delegate, the only state is
 * a read-side Multi and a write-side Subscriber, each created on first request and then reused
 * under the object's monitor.
 */
package io.vertx.mutiny.core.http;

import io.smallrye.common.annotation.CheckReturnValue;
import io.smallrye.mutiny.Multi;
import io.smallrye.mutiny.Uni;
import io.smallrye.mutiny.vertx.DelegatingConsumerHandler;
import io.smallrye.mutiny.vertx.MultiHelper;
import io.smallrye.mutiny.vertx.MutinyDelegate;
import io.smallrye.mutiny.vertx.MutinyGen;
import io.smallrye.mutiny.vertx.MutinyHelper;
import io.smallrye.mutiny.vertx.TypeArg;
import io.smallrye.mutiny.vertx.WriteStreamSubscriber;
import io.vertx.core.Future;
import io.vertx.core.Handler;
import io.vertx.core.MultiMap;
import io.vertx.core.buffer.Buffer;
import io.vertx.core.http.WebSocketFrame;
import io.vertx.core.net.SocketAddress;
import io.vertx.mutiny.core.streams.Pipe;
import io.vertx.mutiny.core.streams.WriteStream;

import java.util.concurrent.Flow;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.net.ssl.SSLSession;

/**
 * Mutiny wrapper around a {@link io.vertx.core.http.WebSocket}, delegating every call to it.
 */

@MutinyGen(io.vertx.core.http.WebSocket.class)
public class WebSocket implements WebSocketBase, MutinyDelegate {

  /**
   * Conversion pair for generic helpers. The first function casts a raw object to the core
   * WebSocket and wraps it, throwing ClassCastException for any other type. The second unwraps it
   * again through getDelegate.
   */
  @SuppressWarnings({"all"})
  public  static final TypeArg<WebSocket> __TYPE_ARG = new TypeArg<>(
    obj -> new WebSocket((io.vertx.core.http.WebSocket) obj),
    WebSocket::getDelegate
  );

  /**
   * The core socket behind every forwarding call. Equality, hashing and the text form also come
   * from it.
   */
  private final io.vertx.core.http.WebSocket delegate;
  /**
   * Read-side adapter, built on the first toMulti call and reused afterwards. It is guarded by
   * this object's monitor.
   */
  private  Multi<Buffer> multi;
  /**
   * Write-side adapter, built on the first toSubscriber call and reused afterwards. It shares the
   * monitor that guards multi.
   */
  private  WriteStreamSubscriber<Buffer> subscriber;
  
  public WebSocket(io.vertx.core.http.WebSocket delegate) {
    this.delegate = delegate;
  }

  /**
   * Leaves the delegate null. Any forwarding method, hashCode, equals or toString on such an
   * instance dereferences null and throws NullPointerException.
   */
  WebSocket() {
    this.delegate = null;
  }

  /**
   * The cast runs at construction, so an argument of another type fails here with
   * ClassCastException. A null argument passes the cast and is stored as null.
   */
  public WebSocket(Object delegate) {
    this.delegate = (io.vertx.core.http.WebSocket)delegate;
  }

  @Override
  public io.vertx.core.http.WebSocket getDelegate() {
    return delegate;
  }

  @Override
  @CheckReturnValue
  public  Uni<Void> end() { 
    // The delegate call sits in a supplier, so calling end() by itself sends nothing.
    // Uni.createFrom().completionStage(Supplier) runs the supplier once per subscription. A Uni
    // that is never subscribed never ends the socket, and subscribing twice calls end on the
    // delegate twice.
    Supplier<Future<Void>> _supplier = () -> getDelegate().end();
    // toCompletionStage bridges the Vert.x Future to the Uni. Completion with a null value becomes
    // the Uni's null item, and a failed future becomes the Uni's failure.
    return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
  }

  public  void endAndAwait() { 
    Uni<Void> _uni = end();
    // Blocks the calling thread, with no timeout, until the delegate's future completes. A failure
    // is thrown out of await instead of being returned.
    _uni.await().indefinitely();
  }

  public  WebSocket endAndForget() { 
    // The subscription here is what starts the operation. The empty item callback discards the
    // null result, so the caller sees neither success nor failure and gets only this for chaining.
    end()
    .subscribe().with(ignored -> {});
    return this;
  }

  @Override
  @CheckReturnValue
  public  Uni<Void> shutdown() { 
    // Same lazy pattern as end(): the delegate's shutdown runs only when the returned Uni is
    // subscribed, and again on each new subscription.
    Supplier<Future<Void>> _supplier = () -> getDelegate().shutdown();
    return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
  }

  public  void shutdownAndAwait() { 
    Uni<Void> _uni = shutdown();
    _uni.await().indefinitely();
  }

  public  WebSocket shutdownAndForget() { 
    shutdown()
    .subscribe().with(ignored -> {});
    return this;
  }

  @Override
  @CheckReturnValue
  public  Uni<Void> close() { 
    // Nothing closes until subscription. Retrying the returned Uni calls close on the delegate
    // again.
    Supplier<Future<Void>> _supplier = () -> getDelegate().close();
    return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
  }

  public  void closeAndAwait() { 
    Uni<Void> _uni = close();
    _uni.await().indefinitely();
  }

  public  WebSocket closeAndForget() { 
    close()
    .subscribe().with(ignored -> {});
    return this;
  }

  @Override
  @CheckReturnValue
  public  Uni<Void> writeFinalTextFrame(String text) { 
    // The text reaches the delegate unchanged and unchecked, null included.
    java.lang.String _text = text;
    Supplier<Future<Void>> _supplier = () -> getDelegate().writeFinalTextFrame(_text);
    return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
  }

  public  void writeFinalTextFrameAndAwait(String text) { 
    Uni<Void> _uni = writeFinalTextFrame(text);
    _uni.await().indefinitely();
  }

  public  WebSocket writeFinalTextFrameAndForget(String text) { 
    writeFinalTextFrame(text)
    .subscribe().with(ignored -> {});
    return this;
  }

  @Override
  @CheckReturnValue
  public  Uni<Void> write(Buffer data) { 
    io.vertx.core.buffer.Buffer _data = data;
    // Each subscription writes the same buffer again. A retry or repeat on the returned Uni
    // therefore sends the data more than once.
    Supplier<Future<Void>> _supplier = () -> getDelegate().write(_data);
    return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
  }

  public  void writeAndAwait(Buffer data) { 
    Uni<Void> _uni = write(data);
    _uni.await().indefinitely();
  }

  public  WebSocket writeAndForget(Buffer data) { 
    write(data)
    .subscribe().with(ignored -> {});
    return this;
  }

  @Override
  @CheckReturnValue
  public  Uni<Void> pipeTo(WriteStream<Buffer> dst) { 
    // Unwrapping happens now, not at subscription, so a null dst throws NullPointerException from
    // pipeTo itself before any Uni exists. Only the core stream is captured for the deferred
    // delegate call.
    io.vertx.core.streams.WriteStream<io.vertx.core.buffer.Buffer> _dst = dst.getDelegate();
    Supplier<Future<Void>> _supplier = () -> getDelegate().pipeTo(_dst);
    return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
  }

  public  void pipeToAndAwait(WriteStream<Buffer> dst) { 
    Uni<Void> _uni = pipeTo(dst);
    _uni.await().indefinitely();
  }

  public  WebSocket pipeToAndForget(WriteStream<Buffer> dst) { 
    pipeTo(dst)
    .subscribe().with(ignored -> {});
    return this;
  }

  @Override
  @CheckReturnValue
  public  Uni<Void> writePing(Buffer data) { 
    io.vertx.core.buffer.Buffer _data = data;
    // Core Buffer type, so the data needs no unwrapping, unlike the WriteStream argument of
    // pipeTo.
    Supplier<Future<Void>> _supplier = () -> getDelegate().writePing(_data);
    return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
  }

  public  void writePingAndAwait(Buffer data) { 
    Uni<Void> _uni = writePing(data);
    _uni.await().indefinitely();
  }

  public  WebSocket writePingAndForget(Buffer data) { 
    writePing(data)
    .subscribe().with(ignored -> {});
    return this;
  }

  @Override
  @CheckReturnValue
  public  Uni<Void> writeFrame(WebSocketFrame frame) { 
    io.vertx.core.http.WebSocketFrame _frame = frame;
    // The frame is a core type and is passed as given. Each subscription writes it once more.
    Supplier<Future<Void>> _supplier = () -> getDelegate().writeFrame(_frame);
    return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
  }

  public  void writeFrameAndAwait(WebSocketFrame frame) { 
    Uni<Void> _uni = writeFrame(frame);
    _uni.await().indefinitely();
  }

  public  WebSocket writeFrameAndForget(WebSocketFrame frame) { 
    writeFrame(frame)
    .subscribe().with(ignored -> {});
    return this;
  }

  @Override
  @CheckReturnValue
  public  Uni<Void> writeFinalBinaryFrame(Buffer data) { 
    io.vertx.core.buffer.Buffer _data = data;
    Supplier<Future<Void>> _supplier = () -> getDelegate().writeFinalBinaryFrame(_data);
    return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
  }

  public  void writeFinalBinaryFrameAndAwait(Buffer data) { 
    Uni<Void> _uni = writeFinalBinaryFrame(data);
    _uni.await().indefinitely();
  }

  public  WebSocket writeFinalBinaryFrameAndForget(Buffer data) { 
    writeFinalBinaryFrame(data)
    .subscribe().with(ignored -> {});
    return this;
  }

  @Override
  @CheckReturnValue
  public  Uni<Void> shutdown(short statusCode) { 
    // Any short value reaches the delegate; no range check is made here.
    Supplier<Future<Void>> _supplier = () -> getDelegate().shutdown(statusCode);
    return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
  }

  public  void shutdownAndAwait(short statusCode) { 
    Uni<Void> _uni = shutdown(statusCode);
    _uni.await().indefinitely();
  }

  public  WebSocket shutdownAndForget(short statusCode) { 
    shutdown(statusCode)
    .subscribe().with(ignored -> {});
    return this;
  }

  @Override
  @CheckReturnValue
  public  Uni<Void> writePong(Buffer data) { 
    io.vertx.core.buffer.Buffer _data = data;
    Supplier<Future<Void>> _supplier = () -> getDelegate().writePong(_data);
    return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
  }

  public  void writePongAndAwait(Buffer data) { 
    Uni<Void> _uni = writePong(data);
    _uni.await().indefinitely();
  }

  public  WebSocket writePongAndForget(Buffer data) { 
    writePong(data)
    .subscribe().with(ignored -> {});
    return this;
  }

  @Override
  @CheckReturnValue
  public  Uni<Void> close(short statusCode) { 
    // Lazy like the no-argument close. The status code is forwarded unchanged.
    Supplier<Future<Void>> _supplier = () -> getDelegate().close(statusCode);
    return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
  }

  public  void closeAndAwait(short statusCode) { 
    Uni<Void> _uni = close(statusCode);
    _uni.await().indefinitely();
  }

  public  WebSocket closeAndForget(short statusCode) { 
    close(statusCode)
    .subscribe().with(ignored -> {});
    return this;
  }

  @Override
  @CheckReturnValue
  public  Uni<Void> end(Buffer data) { 
    io.vertx.core.buffer.Buffer _data = data;
    // The buffer is captured when end(data) is called. It is written with the end only when the
    // returned Uni is subscribed.
    Supplier<Future<Void>> _supplier = () -> getDelegate().end(_data);
    return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
  }

  public  void endAndAwait(Buffer data) { 
    Uni<Void> _uni = end(data);
    _uni.await().indefinitely();
  }

  public  WebSocket endAndForget(Buffer data) { 
    end(data)
    .subscribe().with(ignored -> {});
    return this;
  }

  @Override
  @CheckReturnValue
  public  Uni<Void> close(short statusCode, String reason) { 
    java.lang.String _reason = reason;
    // Both values are forwarded as given, null reason included.
    Supplier<Future<Void>> _supplier = () -> getDelegate().close(statusCode, _reason);
    return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
  }

  public  void closeAndAwait(short statusCode, String reason) { 
    Uni<Void> _uni = close(statusCode, reason);
    _uni.await().indefinitely();
  }

  public  WebSocket closeAndForget(short statusCode, String reason) { 
    close(statusCode, reason)
    .subscribe().with(ignored -> {});
    return this;
  }

  @Override
  @CheckReturnValue
  public  Uni<Void> writeTextMessage(String text) { 
    java.lang.String _text = text;
    // Deferred like the other writes. Nothing is sent until subscription, and each subscription
    // sends the text again.
    Supplier<Future<Void>> _supplier = () -> getDelegate().writeTextMessage(_text);
    return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
  }

  public  void writeTextMessageAndAwait(String text) { 
    Uni<Void> _uni = writeTextMessage(text);
    _uni.await().indefinitely();
  }

  public  WebSocket writeTextMessageAndForget(String text) { 
    writeTextMessage(text)
    .subscribe().with(ignored -> {});
    return this;
  }

  @Override
  @CheckReturnValue
  public  Uni<Void> shutdown(long timeout, TimeUnit unit, short statusCode, String reason) { 
    long _timeout = timeout;
    java.util.concurrent.TimeUnit _unit = unit;
    short _statusCode = statusCode;
    java.lang.String _reason = reason;
    // All four arguments go to the delegate unchanged, with no validation or conversion of the
    // timeout. For example, 5 with TimeUnit.SECONDS arrives as exactly that pair.
    Supplier<Future<Void>> _supplier = () -> getDelegate().shutdown(_timeout, _unit, _statusCode, _reason);
    return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
  }

  public  void shutdownAndAwait(long timeout, TimeUnit unit, short statusCode, String reason) { 
    Uni<Void> _uni = shutdown(timeout, unit, statusCode, reason);
    _uni.await().indefinitely();
  }

  public  WebSocket shutdownAndForget(long timeout, TimeUnit unit, short statusCode, String reason) { 
    shutdown(timeout, unit, statusCode, reason)
    .subscribe().with(ignored -> {});
    return this;
  }

  @Override
  @CheckReturnValue
  public  Uni<Void> writeBinaryMessage(Buffer data) { 
    io.vertx.core.buffer.Buffer _data = data;
    // Same deferred write as writeFinalBinaryFrame. Only the delegate method that is called
    // differs.
    Supplier<Future<Void>> _supplier = () -> getDelegate().writeBinaryMessage(_data);
    return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
  }

  public  void writeBinaryMessageAndAwait(Buffer data) { 
    Uni<Void> _uni = writeBinaryMessage(data);
    _uni.await().indefinitely();
  }

  public  WebSocket writeBinaryMessageAndForget(Buffer data) { 
    writeBinaryMessage(data)
    .subscribe().with(ignored -> {});
    return this;
  }

  @Override
  @CheckReturnValue
  public  Uni<Void> shutdown(long timeout, TimeUnit unit, short statusCode) { 
    long _timeout = timeout;
    java.util.concurrent.TimeUnit _unit = unit;
    short _statusCode = statusCode;
    // The delegate overload called mirrors this method's parameter list exactly. No defaults are
    // filled in here.
    Supplier<Future<Void>> _supplier = () -> getDelegate().shutdown(_timeout, _unit, _statusCode);
    return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
  }

  public  void shutdownAndAwait(long timeout, TimeUnit unit, short statusCode) { 
    Uni<Void> _uni = shutdown(timeout, unit, statusCode);
    _uni.await().indefinitely();
  }

  public  WebSocket shutdownAndForget(long timeout, TimeUnit unit, short statusCode) { 
    shutdown(timeout, unit, statusCode)
    .subscribe().with(ignored -> {});
    return this;
  }

  @Override
  @CheckReturnValue
  public  Uni<Void> shutdown(long timeout, TimeUnit unit) { 
    long _timeout = timeout;
    java.util.concurrent.TimeUnit _unit = unit;
    // Only the timeout pair is forwarded. Any status code or reason is left to the delegate's
    // two-argument overload.
    Supplier<Future<Void>> _supplier = () -> getDelegate().shutdown(_timeout, _unit);
    return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
  }

  public  void shutdownAndAwait(long timeout, TimeUnit unit) { 
    Uni<Void> _uni = shutdown(timeout, unit);
    _uni.await().indefinitely();
  }

  public  WebSocket shutdownAndForget(long timeout, TimeUnit unit) { 
    shutdown(timeout, unit)
    .subscribe().with(ignored -> {});
    return this;
  }

  @Override
  @CheckReturnValue
  public  Uni<Void> shutdown(short statusCode, String reason) { 
    short _statusCode = statusCode;
    java.lang.String _reason = reason;
    // Forwarded as given, with no timeout supplied from this side.
    Supplier<Future<Void>> _supplier = () -> getDelegate().shutdown(_statusCode, _reason);
    return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
  }

  public  void shutdownAndAwait(short statusCode, String reason) { 
    Uni<Void> _uni = shutdown(statusCode, reason);
    _uni.await().indefinitely();
  }

  public  WebSocket shutdownAndForget(short statusCode, String reason) { 
    shutdown(statusCode, reason)
    .subscribe().with(ignored -> {});
    return this;
  }

  @Override
  public  WebSocket exceptionHandler(Consumer<Throwable> handler) { 
    // The Consumer is adapted to a Vert.x Handler. Unlike textMessageHandler, a null consumer is
    // still wrapped, so the delegate always receives a non-null Handler object.
    io.vertx.core.Handler<java.lang.Throwable> _handler = new DelegatingConsumerHandler<>(handler);
    getDelegate().exceptionHandler(_handler);
    return this;
  }

  @Override
  public  WebSocket handler(Consumer<Buffer> handler) { 
    // Also wrapped unconditionally, so null reaches the delegate as a wrapper, not as null.
    io.vertx.core.Handler<io.vertx.core.buffer.Buffer> _handler = new DelegatingConsumerHandler<>(handler);
    getDelegate().handler(_handler);
    return this;
  }

  @Override
  public  WebSocket pause() { 
    // Flow-control calls return the wrapper, not the delegate, so chained calls stay on the Mutiny
    // API.
    getDelegate().pause();
    return this;
  }

  @Override
  public  WebSocket resume() { 
    getDelegate().resume();
    return this;
  }

  @Override
  public  WebSocket fetch(long amount) { 
    long _amount = amount;
    // The amount is forwarded with no bounds check.
    getDelegate().fetch(_amount);
    return this;
  }

  @Override
  public  WebSocket endHandler(Runnable endHandler) { 
    // The Void event value is dropped, and the Runnable runs once for each event the delegate
    // emits.
    io.vertx.core.Handler<java.lang.Void> _endHandler = event -> endHandler.run();
    getDelegate().endHandler(_endHandler);
    return this;
  }

  @Override
  public  WebSocket setWriteQueueMaxSize(int maxSize) { 
    int _maxSize = maxSize;
    // Forwarded unchanged. Zero or negative sizes are not rejected here.
    getDelegate().setWriteQueueMaxSize(_maxSize);
    return this;
  }

  @Override
  public  WebSocket drainHandler(Runnable handler) { 
    io.vertx.core.Handler<java.lang.Void> _handler = event -> handler.run();
    // The same Void-dropping adaptation as endHandler.
    getDelegate().drainHandler(_handler);
    return this;
  }

  @Override
  public  WebSocket closeHandler(Runnable handler) { 
    io.vertx.core.Handler<java.lang.Void> _handler = event -> handler.run();
    // Runs the Runnable each time the delegate fires its close event.
    getDelegate().closeHandler(_handler);
    return this;
  }

  @Override
  public  WebSocket shutdownHandler(Runnable handler) { 
    io.vertx.core.Handler<java.lang.Void> _handler = event -> handler.run();
    // Runs the Runnable each time the delegate fires its shutdown event.
    getDelegate().shutdownHandler(_handler);
    return this;
  }

  @Override
  public  WebSocket frameHandler(Consumer<WebSocketFrame> handler) { 
    // Wrapped even when null, the same as exceptionHandler.
    io.vertx.core.Handler<io.vertx.core.http.WebSocketFrame> _handler = new DelegatingConsumerHandler<>(handler);
    getDelegate().frameHandler(_handler);
    return this;
  }

  @Override
  public  WebSocket textMessageHandler(Consumer<String> handler) { 
    // A null consumer reaches the delegate as null, not as a wrapper around null.
    io.vertx.core.Handler<java.lang.String> _handler = handler != null ? new DelegatingConsumerHandler<>(handler) : null;
    getDelegate().textMessageHandler(_handler);
    return this;
  }

  @Override
  public  WebSocket binaryMessageHandler(Consumer<Buffer> handler) { 
    // Null passes through as null, the same rule as textMessageHandler.
    io.vertx.core.Handler<io.vertx.core.buffer.Buffer> _handler = handler != null ? new DelegatingConsumerHandler<>(handler) : null;
    getDelegate().binaryMessageHandler(_handler);
    return this;
  }

  @Override
  public  WebSocket pongHandler(Consumer<Buffer> handler) { 
    // Null passes through as null, the same rule as textMessageHandler.
    io.vertx.core.Handler<io.vertx.core.buffer.Buffer> _handler = handler != null ? new DelegatingConsumerHandler<>(handler) : null;
    getDelegate().pongHandler(_handler);
    return this;
  }

  @Override
  public  String binaryHandlerID() { 
    java.lang.String _ret = getDelegate().binaryHandlerID();
    return _ret;
  }

  @Override
  public  SSLSession sslSession() { 
    // Returned as the delegate gives it. There is no Mutiny wrapper for SSLSession.
    SSLSession _ret = getDelegate().sslSession();
    return _ret;
  }

  @Override
  public  boolean writeQueueFull() { 
    // Read from the delegate at the moment of the call. Nothing here keeps the value current for
    // later writes.
    boolean _ret = getDelegate().writeQueueFull();
    return _ret;
  }

  @Override
  public  String textHandlerID() { 
    java.lang.String _ret = getDelegate().textHandlerID();
    return _ret;
  }

  @Override
  public  SocketAddress remoteAddress() { 
    // Core SocketAddress type, returned without wrapping.
    SocketAddress _ret = getDelegate().remoteAddress();
    return _ret;
  }

  @Override
  public  MultiMap headers() { 
    // The delegate's MultiMap is returned directly; no copy is made here.
    MultiMap _ret = getDelegate().headers();
    return _ret;
  }

  @Override
  public  Short closeStatusCode() { 
    // Boxed Short, so the result may be null. Callers that unbox it to a short must check first.
    java.lang.Short _ret = getDelegate().closeStatusCode();
    return _ret;
  }

  @Override
  public  String closeReason() { 
    java.lang.String _ret = getDelegate().closeReason();
    return _ret;
  }

  @Override
  public  String subProtocol() { 
    java.lang.String _ret = getDelegate().subProtocol();
    return _ret;
  }

  @Override
  public  boolean isSsl() { 
    boolean _ret = getDelegate().isSsl();
    return _ret;
  }

  @Override
  public  SocketAddress localAddress() { 
    SocketAddress _ret = getDelegate().localAddress();
    return _ret;
  }

  @Override
  public  Pipe<Buffer> pipe() { 
    // The core pipe is wrapped in the Mutiny Pipe, with TypeArg.unknown() given as its element
    // conversion.
    io.vertx.core.streams.Pipe<io.vertx.core.buffer.Buffer> _ret = getDelegate().pipe();
    return Pipe.newInstance(_ret, TypeArg.unknown());
  }

  @Override
  public  boolean isClosed() { 
    boolean _ret = getDelegate().isClosed();
    return _ret;
  }


  public static WebSocket newInstance(io.vertx.core.http.WebSocket arg) {
    // A null core socket maps to null, not to a wrapper whose delegate is null.
    return arg != null ? new WebSocket(arg) : null;
  }

  @java.lang.Override
  public int hashCode() {
    // Two wrappers around the same core socket hash alike, which keeps this consistent with
    // equals.
    return delegate.hashCode();
  }

  @java.lang.Override
  public boolean equals(java.lang.Object obj) {
    if (this == obj) {
      return true;
    }
    // Because the classes are compared with getClass, a subclass instance never equals a plain
    // WebSocket, even when both wrap the same delegate.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    WebSocket that = (WebSocket) obj;
    // Equality is decided by the delegates alone.
    return delegate.equals(that.getDelegate());
  }

  @java.lang.Override
  public java.lang.String toString() {
    // The text form is the delegate's own.
    return delegate.toString();
  }

  @Override
  @CheckReturnValue
  public synchronized Multi<Buffer> toMulti() {
    // Because the method is synchronized, the null check and the assignment act as one step.
    // Concurrent first callers therefore share a single Multi built over the delegate, and every
    // later call returns that same instance.
    if (multi == null) {
      multi = MultiHelper.toMulti(delegate);
    }
    return multi;
  }

  public Iterable<Buffer> toBlockingIterable() {
    // Each call opens a new subscription on the shared Multi. Iterating blocks the consuming
    // thread until items arrive or the stream ends.
    return toMulti().subscribe().asIterable();
  }

  public Stream<Buffer> toBlockingStream() {
    // Same as toBlockingIterable, but exposed as a java.util.stream.Stream whose consumption
    // blocks the same way.
    return toMulti().subscribe().asStream();
  }

  @CheckReturnValue
  public synchronized Flow.Subscriber<Buffer> toSubscriber() {
    // Built once, like toMulti, under the same monitor. Every caller gets the same subscriber,
    // which writes into the delegate.
    if (subscriber == null) {
      subscriber = MutinyHelper.toSubscriber(delegate);
    }
    return subscriber;
  }
}
