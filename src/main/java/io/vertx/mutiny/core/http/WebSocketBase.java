package io.vertx.mutiny.core.http;

import io.smallrye.mutiny.Multi;
import io.smallrye.mutiny.Uni;
import io.smallrye.mutiny.vertx.MutinyDelegate;
import io.smallrye.mutiny.vertx.MutinyGen;
import io.vertx.core.MultiMap;
import io.vertx.core.buffer.Buffer;
import io.vertx.core.http.WebSocketFrame;
import io.vertx.core.net.SocketAddress;
import io.vertx.mutiny.core.streams.Pipe;
import io.vertx.mutiny.core.streams.ReadStream;
import io.vertx.mutiny.core.streams.WriteStream;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * This ties the wrapper to the core WebSocketBase type that getDelegate returns.
 */
@MutinyGen(io.vertx.core.http.WebSocketBase.class)
public interface WebSocketBase extends ReadStream<Buffer>, WriteStream<Buffer>, MutinyDelegate {
  /**
   * Get the delegate 
   */
  @Override
  io.vertx.core.http.WebSocketBase getDelegate();

  /**
   * Write a WebSocket frame to the connection
   */
  @io.smallrye.common.annotation.CheckReturnValue
  Uni<Void> writeFrame(WebSocketFrame frame);

  /**
   * Write a final WebSocket text frame to the connection
   */
  @io.smallrye.common.annotation.CheckReturnValue
  Uni<Void> writeFinalTextFrame(String text);

  /**
   * Write a final WebSocket binary frame to the connection
   */
  @io.smallrye.common.annotation.CheckReturnValue
  Uni<Void> writeFinalBinaryFrame(Buffer data);

  /**
   * Write a WebSocket binary message to the connection.
   */
  @io.smallrye.common.annotation.CheckReturnValue
  Uni<Void> writeBinaryMessage(Buffer data);

  /**
   * Write a WebSocket text message to the connection.
   */
  @io.smallrye.common.annotation.CheckReturnValue
  Uni<Void> writeTextMessage(String text);

  /**
   * Writes a ping to the connection.
   */
  @io.smallrye.common.annotation.CheckReturnValue
  Uni<Void> writePing(Buffer data);

  /**
   * Writes a pong to the connection.
   */
  @io.smallrye.common.annotation.CheckReturnValue
  Uni<Void> writePong(Buffer data);

  /**
   * Ends the stream.
   */
  @Override
  @io.smallrye.common.annotation.CheckReturnValue
  Uni<Void> end();

  /**
   * Close the WebSocket.
   */
  @io.smallrye.common.annotation.CheckReturnValue
  Uni<Void> close();

  /**
   * Close the WebSocket, sending the provided close <code>statusCode</code> and no reason.
   * @param statusCode the close status code
   */
  @io.smallrye.common.annotation.CheckReturnValue
  Uni<Void> close(short statusCode);

  /**
   * Close the WebSocket, set the close reason with given <code>statusCode</code> and <code>reason</code>.
   * @param statusCode the close status code
   * @param reason the close reason
   */
  @io.smallrye.common.annotation.CheckReturnValue
  Uni<Void> close(short statusCode, String reason);

  @io.smallrye.common.annotation.CheckReturnValue
  Uni<Void> shutdown();

  /**
   * Like {@link #shutdown}, but sending the given <code>statusCode</code>.
   * @param statusCode the close status code
   */
  @io.smallrye.common.annotation.CheckReturnValue
  Uni<Void> shutdown(short statusCode);

  /**
   * Like {@link #shutdown}, but sending the given <code>statusCode</code> and <code>reason</code>.
   * @param statusCode the close status code
   * @param reason the close reason
   */
  @io.smallrye.common.annotation.CheckReturnValue
  Uni<Void> shutdown(short statusCode, String reason);

  /**
   * Like {@link #shutdown} with a <code>timeout</code>.
   * @param timeout the timeout
   * @param unit the timeout unit
   */
  @io.smallrye.common.annotation.CheckReturnValue
  Uni<Void> shutdown(long timeout, TimeUnit unit);

  /**
   * Like {@link #shutdown} with a <code>timeout</code>.
   * @param timeout the timeout
   * @param unit the timeout unit
   * @param statusCode the close status code
   */
  @io.smallrye.common.annotation.CheckReturnValue
  Uni<Void> shutdown(long timeout, TimeUnit unit, short statusCode);

  /**
   * Like {@link #shutdown} with a <code>timeout</code>.
   * @param timeout the timeout
   * @param unit the timeout unit
   * @param statusCode the close status code
   * @param reason the close reason
   */
  @io.smallrye.common.annotation.CheckReturnValue
  Uni<Void> shutdown(long timeout, TimeUnit unit, short statusCode, String reason);

  /**
   * Pipe this <code>ReadStream</code> to the <code>WriteStream</code>.
   * @param destination the destination write stream
   */
  @Override
  @io.smallrye.common.annotation.CheckReturnValue
  Uni<Void> pipeTo(WriteStream<Buffer> destination);

  /**
   * Same as {@link #end()} but writes some data to the stream before ending.
   * @param data the data to write
   */
  @Override
  @io.smallrye.common.annotation.CheckReturnValue
  Uni<Void> end(Buffer data);

  @Override
  @io.smallrye.common.annotation.CheckReturnValue
  Uni<Void> write(Buffer data);

  @Override
  WebSocketBase exceptionHandler(Consumer<Throwable> handler);

  @Override
  WebSocketBase handler(Consumer<Buffer> handler);

  /**
   * Pause the <code>ReadStream</code>.
   * @return a reference to this, so the API can be used fluently
   */
  @Override
  WebSocketBase pause();

  /**
   * Resume reading.
   * @return a reference to this, so the API can be used fluently
   */
  @Override
  WebSocketBase resume();

  /**
   * Fetch the specified <code>amount</code> of elements.
   * @param amount the demand
   * @return a reference to this, so the API can be used fluently
   */
  @Override
  WebSocketBase fetch(long amount);

  /**
   * Sets an handler that will be called when the <code>ReadStream</code> has ended.
   * @return a reference to this, so the API can be used fluently
   */
  @Override
  WebSocketBase endHandler(Runnable endHandler);

  /**
   * Set the maximum size of the write queue to <code>maxSize</code>.
   * @param maxSize the max size of the write stream
   * @return a reference to this, so the API can be used fluently
   */
  @Override
  WebSocketBase setWriteQueueMaxSize(int maxSize);

  /**
   * Set a drain handler on the stream.
   * @return a reference to this, so the API can be used fluently
   */
  @Override
  WebSocketBase drainHandler(Runnable handler);

  /**
   * @return The binary handler id
   */
  String binaryHandlerID();

  /**
   * @return The text handler id
   */
  String textHandlerID();

  /**
   * @return The sub protocol selected by the WebSocket handshake
   */
  String subProtocol();

  /**
   * @return  The status code, or <code>null</code> if this information is not available.
   */
  Short closeStatusCode();

  /**
   * @return The close reason, or <code>null</code> if this information is not available
   */
  String closeReason();

  /**
   * @return the headers obtained during the websocket handshake
   */
  MultiMap headers();

  /**
   * Set a close handler. This will be called when the WebSocket is closed.
   */
  WebSocketBase closeHandler(Runnable handler);

  /**
   * Set a shutdown handler. This will be called when the WebSocket is shutdown.
   */
  WebSocketBase shutdownHandler(Runnable handler);

  /**
   * Set a frame handler on the connection. This handler will be called when frames are read on the connection.
   */
  WebSocketBase frameHandler(Consumer<WebSocketFrame> handler);

  /**
   * Set a text message handler on the connection.
   */
  WebSocketBase textMessageHandler(Consumer<String> handler);

  /**
   * Set a binary message handler on the connection.
   */
  WebSocketBase binaryMessageHandler(Consumer<Buffer> handler);

  /**
   * Set a pong message handler on the connection.
   */
  WebSocketBase pongHandler(Consumer<Buffer> handler);

  /**
   * @return The socket address of remote peer 
   */
  SocketAddress remoteAddress();

  /**
   * @return The socket address of local side 
   */
  SocketAddress localAddress();

  /**
   * @return whether the WebSocket connection is encrypted with SSL/TLS
   */
  boolean isSsl();

  /**
   * @return true if this object has been closed
   */
  boolean isClosed();

  /**
   * @return the SSL session of the connection
   */
  javax.net.ssl.SSLSession sslSession();

  /**
   * Whether the stream is full or not.
   * @return {@code true} when the write stream is full, {@code false} otherwise
   */
  @Override
  boolean writeQueueFull();

  /**
   * Pipe this {@code ReadStream} to a {@code WriteStream}.
   * @return the pipe
   */
  @Override
  Pipe<Buffer> pipe();

  static WebSocketBase newInstance(io.vertx.core.http.WebSocketBase arg) {
    // A null core WebSocket maps to a null wrapper, never to a wrapper around null.
    return arg != null ? new WebSocketBaseImpl(arg) : null;
  }

  /**
   * The shown implementation returns the same Multi on every call to a given wrapper instance.
   */
  Multi<Buffer> toMulti();

  /**
   * This wraps a core WebSocketBase and forwards every call to it. Each asynchronous operation
   * comes in three forms: a lazy Uni, a blocking AndAwait variant, and an AndForget variant that
   * subscribes immediately and returns this.
   */
  class WebSocketBaseImpl implements WebSocketBase {

    private final io.vertx.core.http.WebSocketBase delegate;
    /**
     * This is created lazily by toMulti and guarded by that method's lock. It stays null until the
     * first call.
     */
    private Multi<Buffer> multi;



    public WebSocketBaseImpl(io.vertx.core.http.WebSocketBase delegate) {
      // The delegate is not null-checked here. newInstance is the entry point that turns null into
      // null.
      this.delegate = delegate;
    }

    /**
     * This leaves the delegate null. Every forwarding method calls getDelegate() and dereferences
     * it, so any call on such an instance throws NullPointerException.
     */
    WebSocketBaseImpl() {
      this.delegate = null;
    }

    @Override
    public io.vertx.core.http.WebSocketBase getDelegate() {
      return delegate;
    }

    @Override
    @io.smallrye.common.annotation.CheckReturnValue
    public Uni<Void> writeFrame(WebSocketFrame frame) { 
      WebSocketFrame _frame = frame;
      java.util.function.Supplier<io.vertx.core.Future<java.lang.Void> > _supplier = () -> getDelegate().writeFrame(_frame);
      // Nothing is written when this method is called. The delegate call runs only when the Uni is
      // subscribed, and it runs again on every new subscription, so subscribing twice sends the
      // frame twice. The other Uni-returning methods in this class work the same way.
      return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
    }
    public void writeFrameAndAwait(WebSocketFrame frame) {
      Uni<Void> _uni = writeFrame(frame);
      // This blocks the calling thread with no timeout until the write completes or fails. A
      // failure is thrown from here.
      _uni.await().indefinitely();
    }
    public WebSocketBaseImpl writeFrameAndForget(WebSocketFrame frame) {
      // This subscribes at once and returns before the write completes. Only the item callback is
      // given, so a failed write is not passed back to the caller. Use the Uni form or the
      // AndAwait form when a failure must be seen.
      writeFrame(frame).subscribe().with((_ignore) -> {
      });
      return this;
    }
    @Override
    @io.smallrye.common.annotation.CheckReturnValue
    public Uni<Void> writeFinalTextFrame(String text) { 
      String _text = text;
      java.util.function.Supplier<io.vertx.core.Future<java.lang.Void> > _supplier = () -> getDelegate().writeFinalTextFrame(_text);
      return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
    }
    public void writeFinalTextFrameAndAwait(String text) {
      Uni<Void> _uni = writeFinalTextFrame(text);
      _uni.await().indefinitely();
    }
    public WebSocketBaseImpl writeFinalTextFrameAndForget(String text) {
      writeFinalTextFrame(text).subscribe().with((_ignore) -> {
      });
      return this;
    }
    @Override
    @io.smallrye.common.annotation.CheckReturnValue
    public Uni<Void> writeFinalBinaryFrame(Buffer data) { 
      Buffer _data = data;
      java.util.function.Supplier<io.vertx.core.Future<java.lang.Void> > _supplier = () -> getDelegate().writeFinalBinaryFrame(_data);
      return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
    }
    public void writeFinalBinaryFrameAndAwait(Buffer data) {
      Uni<Void> _uni = writeFinalBinaryFrame(data);
      _uni.await().indefinitely();
    }
    public WebSocketBaseImpl writeFinalBinaryFrameAndForget(Buffer data) {
      writeFinalBinaryFrame(data).subscribe().with((_ignore) -> {
      });
      return this;
    }
    @Override
    @io.smallrye.common.annotation.CheckReturnValue
    public Uni<Void> writeBinaryMessage(Buffer data) { 
      Buffer _data = data;
      java.util.function.Supplier<io.vertx.core.Future<java.lang.Void> > _supplier = () -> getDelegate().writeBinaryMessage(_data);
      return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
    }
    public void writeBinaryMessageAndAwait(Buffer data) {
      Uni<Void> _uni = writeBinaryMessage(data);
      _uni.await().indefinitely();
    }
    public WebSocketBaseImpl writeBinaryMessageAndForget(Buffer data) {
      writeBinaryMessage(data).subscribe().with((_ignore) -> {
      });
      return this;
    }
    @Override
    @io.smallrye.common.annotation.CheckReturnValue
    public Uni<Void> writeTextMessage(String text) { 
      String _text = text;
      java.util.function.Supplier<io.vertx.core.Future<java.lang.Void> > _supplier = () -> getDelegate().writeTextMessage(_text);
      return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
    }
    public void writeTextMessageAndAwait(String text) {
      Uni<Void> _uni = writeTextMessage(text);
      _uni.await().indefinitely();
    }
    public WebSocketBaseImpl writeTextMessageAndForget(String text) {
      writeTextMessage(text).subscribe().with((_ignore) -> {
      });
      return this;
    }
    @Override
    @io.smallrye.common.annotation.CheckReturnValue
    public Uni<Void> writePing(Buffer data) { 
      Buffer _data = data;
      java.util.function.Supplier<io.vertx.core.Future<java.lang.Void> > _supplier = () -> getDelegate().writePing(_data);
      return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
    }
    public void writePingAndAwait(Buffer data) {
      Uni<Void> _uni = writePing(data);
      _uni.await().indefinitely();
    }
    public WebSocketBaseImpl writePingAndForget(Buffer data) {
      writePing(data).subscribe().with((_ignore) -> {
      });
      return this;
    }
    @Override
    @io.smallrye.common.annotation.CheckReturnValue
    public Uni<Void> writePong(Buffer data) { 
      Buffer _data = data;
      java.util.function.Supplier<io.vertx.core.Future<java.lang.Void> > _supplier = () -> getDelegate().writePong(_data);
      return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
    }
    public void writePongAndAwait(Buffer data) {
      Uni<Void> _uni = writePong(data);
      _uni.await().indefinitely();
    }
    public WebSocketBaseImpl writePongAndForget(Buffer data) {
      writePong(data).subscribe().with((_ignore) -> {
      });
      return this;
    }
    @Override
    @io.smallrye.common.annotation.CheckReturnValue
    public Uni<Void> end() { 
      java.util.function.Supplier<io.vertx.core.Future<Void>> _supplier = () -> getDelegate().end();
      // Like the writes, ending happens only when the returned Uni is subscribed.
      return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
    }
    public void endAndAwait() {
      Uni<Void> _uni = end();
      _uni.await().indefinitely();
    }
    public WebSocketBaseImpl endAndForget() {
      end().subscribe().with((_ignore) -> {
      });
      return this;
    }
    @Override
    @io.smallrye.common.annotation.CheckReturnValue
    public Uni<Void> close() { 
      java.util.function.Supplier<io.vertx.core.Future<Void>> _supplier = () -> getDelegate().close();
      // The close runs only when the returned Uni is subscribed. Calling close() without
      // subscribing leaves the connection open.
      return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
    }
    public void closeAndAwait() {
      Uni<Void> _uni = close();
      _uni.await().indefinitely();
    }
    public WebSocketBaseImpl closeAndForget() {
      close().subscribe().with((_ignore) -> {
      });
      return this;
    }
    @Override
    @io.smallrye.common.annotation.CheckReturnValue
    public Uni<Void> close(short statusCode) { 
      short _statusCode = statusCode;
      // The status code is forwarded as given. No range check is made here.
      java.util.function.Supplier<io.vertx.core.Future<java.lang.Void> > _supplier = () -> getDelegate().close(_statusCode);
      return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
    }
    public void closeAndAwait(short statusCode) {
      Uni<Void> _uni = close(statusCode);
      _uni.await().indefinitely();
    }
    public WebSocketBaseImpl closeAndForget(short statusCode) {
      close(statusCode).subscribe().with((_ignore) -> {
      });
      return this;
    }
    @Override
    @io.smallrye.common.annotation.CheckReturnValue
    public Uni<Void> close(short statusCode, String reason) { 
      short _statusCode = statusCode;
      // A null reason is forwarded as null.
      String _reason = reason;
      java.util.function.Supplier<io.vertx.core.Future<java.lang.Void> > _supplier = () -> getDelegate().close(_statusCode, _reason);
      return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
    }
    public void closeAndAwait(short statusCode, String reason) {
      Uni<Void> _uni = close(statusCode, reason);
      _uni.await().indefinitely();
    }
    public WebSocketBaseImpl closeAndForget(short statusCode, String reason) {
      close(statusCode, reason).subscribe().with((_ignore) -> {
      });
      return this;
    }
    @Override
    @io.smallrye.common.annotation.CheckReturnValue
    public Uni<Void> shutdown() { 
      java.util.function.Supplier<io.vertx.core.Future<java.lang.Void> > _supplier = () -> getDelegate().shutdown();
      // Like close(), the shutdown starts only when the returned Uni is subscribed.
      return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
    }
    public void shutdownAndAwait() {
      Uni<Void> _uni = shutdown();
      _uni.await().indefinitely();
    }
    public WebSocketBaseImpl shutdownAndForget() {
      shutdown().subscribe().with((_ignore) -> {
      });
      return this;
    }
    @Override
    @io.smallrye.common.annotation.CheckReturnValue
    public Uni<Void> shutdown(short statusCode) { 
      short _statusCode = statusCode;
      java.util.function.Supplier<io.vertx.core.Future<java.lang.Void> > _supplier = () -> getDelegate().shutdown(_statusCode);
      return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
    }
    public void shutdownAndAwait(short statusCode) {
      Uni<Void> _uni = shutdown(statusCode);
      _uni.await().indefinitely();
    }
    public WebSocketBaseImpl shutdownAndForget(short statusCode) {
      shutdown(statusCode).subscribe().with((_ignore) -> {
      });
      return this;
    }
    @Override
    @io.smallrye.common.annotation.CheckReturnValue
    public Uni<Void> shutdown(short statusCode, String reason) { 
      short _statusCode = statusCode;
      String _reason = reason;
      java.util.function.Supplier<io.vertx.core.Future<java.lang.Void> > _supplier = () -> getDelegate().shutdown(_statusCode, _reason);
      return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
    }
    public void shutdownAndAwait(short statusCode, String reason) {
      Uni<Void> _uni = shutdown(statusCode, reason);
      _uni.await().indefinitely();
    }
    public WebSocketBaseImpl shutdownAndForget(short statusCode, String reason) {
      shutdown(statusCode, reason).subscribe().with((_ignore) -> {
      });
      return this;
    }
    @Override
    @io.smallrye.common.annotation.CheckReturnValue
    public Uni<Void> shutdown(long timeout, TimeUnit unit) { 
      long _timeout = timeout;
      TimeUnit _unit = unit;
      // Timeout and unit are forwarded as given. A zero or negative timeout and a null unit are
      // not checked here.
      java.util.function.Supplier<io.vertx.core.Future<java.lang.Void> > _supplier = () -> getDelegate().shutdown(_timeout, _unit);
      return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
    }
    public void shutdownAndAwait(long timeout, TimeUnit unit) {
      Uni<Void> _uni = shutdown(timeout, unit);
      _uni.await().indefinitely();
    }
    public WebSocketBaseImpl shutdownAndForget(long timeout, TimeUnit unit) {
      shutdown(timeout, unit).subscribe().with((_ignore) -> {
      });
      return this;
    }
    @Override
    @io.smallrye.common.annotation.CheckReturnValue
    public Uni<Void> shutdown(long timeout, TimeUnit unit, short statusCode) { 
      long _timeout = timeout;
      TimeUnit _unit = unit;
      short _statusCode = statusCode;
      java.util.function.Supplier<io.vertx.core.Future<java.lang.Void> > _supplier = () -> getDelegate().shutdown(_timeout, _unit, _statusCode);
      return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
    }
    public void shutdownAndAwait(long timeout, TimeUnit unit, short statusCode) {
      Uni<Void> _uni = shutdown(timeout, unit, statusCode);
      _uni.await().indefinitely();
    }
    public WebSocketBaseImpl shutdownAndForget(long timeout, TimeUnit unit, short statusCode) {
      shutdown(timeout, unit, statusCode).subscribe().with((_ignore) -> {
      });
      return this;
    }
    @Override
    @io.smallrye.common.annotation.CheckReturnValue
    public Uni<Void> shutdown(long timeout, TimeUnit unit, short statusCode, String reason) { 
      long _timeout = timeout;
      TimeUnit _unit = unit;
      short _statusCode = statusCode;
      String _reason = reason;
      java.util.function.Supplier<io.vertx.core.Future<java.lang.Void> > _supplier = () -> getDelegate().shutdown(_timeout, _unit, _statusCode, _reason);
      return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
    }
    public void shutdownAndAwait(long timeout, TimeUnit unit, short statusCode, String reason) {
      Uni<Void> _uni = shutdown(timeout, unit, statusCode, reason);
      _uni.await().indefinitely();
    }
    public WebSocketBaseImpl shutdownAndForget(long timeout, TimeUnit unit, short statusCode, String reason) {
      shutdown(timeout, unit, statusCode, reason).subscribe().with((_ignore) -> {
      });
      return this;
    }
    @Override
    @io.smallrye.common.annotation.CheckReturnValue
    public Uni<Void> pipeTo(WriteStream<Buffer> destination) { 
      // The destination is unwrapped now, not on subscription, so a null destination throws
      // NullPointerException from this call itself. The pipe starts only once the Uni is
      // subscribed.
      io.vertx.core.streams.WriteStream<Buffer> _destination = destination.getDelegate();
      java.util.function.Supplier<io.vertx.core.Future<java.lang.Void> > _supplier = () -> getDelegate().pipeTo(_destination);
      return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
    }
    public void pipeToAndAwait(WriteStream<Buffer> destination) {
      Uni<Void> _uni = pipeTo(destination);
      _uni.await().indefinitely();
    }
    public WebSocketBaseImpl pipeToAndForget(WriteStream<Buffer> destination) {
      pipeTo(destination).subscribe().with((_ignore) -> {
      });
      return this;
    }
    @Override
    @io.smallrye.common.annotation.CheckReturnValue
    public Uni<Void> end(Buffer data) { 
      Buffer _data = data;
      java.util.function.Supplier<io.vertx.core.Future<java.lang.Void> > _supplier = () -> getDelegate().end(_data);
      return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
    }
    public void endAndAwait(Buffer data) {
      Uni<Void> _uni = end(data);
      _uni.await().indefinitely();
    }
    public WebSocketBaseImpl endAndForget(Buffer data) {
      end(data).subscribe().with((_ignore) -> {
      });
      return this;
    }
    @Override
    @io.smallrye.common.annotation.CheckReturnValue
    public Uni<Void> write(Buffer data) { 
      Buffer _data = data;
      java.util.function.Supplier<io.vertx.core.Future<java.lang.Void> > _supplier = () -> getDelegate().write(_data);
      return Uni.createFrom().completionStage(() -> _supplier.get().toCompletionStage());
    }
    public void writeAndAwait(Buffer data) {
      Uni<Void> _uni = write(data);
      _uni.await().indefinitely();
    }
    public WebSocketBaseImpl writeAndForget(Buffer data) {
      write(data).subscribe().with((_ignore) -> {
      });
      return this;
    }
    @Override
    public WebSocketBase exceptionHandler(Consumer<Throwable> handler) { 
      io.vertx.core.Handler<java.lang.Throwable> _handler = new io.smallrye.mutiny.vertx.DelegatingConsumerHandler<>(handler);
      getDelegate().exceptionHandler(_handler);
      return this;
    }
    @Override
    public WebSocketBase handler(Consumer<Buffer> handler) { 
      io.vertx.core.Handler<Buffer> _handler = new io.smallrye.mutiny.vertx.DelegatingConsumerHandler<>(handler);
      getDelegate().handler(_handler);
      return this;
    }
    @Override
    public WebSocketBase pause() { 
      getDelegate().pause();
      return this;
    }
    @Override
    public WebSocketBase resume() { 
      getDelegate().resume();
      return this;
    }
    @Override
    public WebSocketBase fetch(long amount) { 
      long _amount = amount;
      getDelegate().fetch(_amount);
      return this;
    }
    @Override
    public WebSocketBase endHandler(Runnable endHandler) { 
      // The core end event carries no value. The Void argument is dropped and the Runnable is run.
      io.vertx.core.Handler<java.lang.Void> _endHandler = v -> endHandler.run();
      getDelegate().endHandler(_endHandler);
      return this;
    }
    @Override
    public WebSocketBase setWriteQueueMaxSize(int maxSize) { 
      int _maxSize = maxSize;
      getDelegate().setWriteQueueMaxSize(_maxSize);
      return this;
    }
    @Override
    public WebSocketBase drainHandler(Runnable handler) { 
      // The drain event's Void argument is dropped in the same way.
      io.vertx.core.Handler<java.lang.Void> _handler = v -> handler.run();
      getDelegate().drainHandler(_handler);
      return this;
    }
    @Override
    public String binaryHandlerID() { 
      return getDelegate().binaryHandlerID();
    }
    @Override
    public String textHandlerID() { 
      return getDelegate().textHandlerID();
    }
    @Override
    public String subProtocol() { 
      return getDelegate().subProtocol();
    }
    @Override
    public Short closeStatusCode() { 
      // The delegate may return null when no close status is known. Unboxing this result to a
      // short without a check throws NullPointerException.
      return getDelegate().closeStatusCode();
    }
    @Override
    public String closeReason() { 
      return getDelegate().closeReason();
    }
    @Override
    public MultiMap headers() { 
      return getDelegate().headers();
    }
    @Override
    public WebSocketBaseImpl closeHandler(Runnable handler) { 
      // A null handler is passed on as null rather than wrapped, so a null argument reaches the
      // delegate unchanged. The frame, text, binary and pong handler setters do the same.
      io.vertx.core.Handler<java.lang.Void> _handler = handler == null ? null : v -> handler.run();
      getDelegate().closeHandler(_handler);
      return this;
    }
    @Override
    public WebSocketBaseImpl shutdownHandler(Runnable handler) { 
      io.vertx.core.Handler<java.lang.Void> _handler = handler == null ? null : v -> handler.run();
      getDelegate().shutdownHandler(_handler);
      return this;
    }
    @Override
    public WebSocketBaseImpl frameHandler(Consumer<WebSocketFrame> handler) { 
      io.vertx.core.Handler<io.vertx.core.http.WebSocketFrame> _handler = handler == null ? null : new io.smallrye.mutiny.vertx.DelegatingConsumerHandler<>(handler);
      getDelegate().frameHandler(_handler);
      return this;
    }
    @Override
    public WebSocketBaseImpl textMessageHandler(Consumer<String> handler) { 
      io.vertx.core.Handler<java.lang.String> _handler = handler == null ? null : new io.smallrye.mutiny.vertx.DelegatingConsumerHandler<>(handler);
      getDelegate().textMessageHandler(_handler);
      return this;
    }
    @Override
    public WebSocketBaseImpl binaryMessageHandler(Consumer<Buffer> handler) { 
      io.vertx.core.Handler<Buffer> _handler = handler == null ? null : new io.smallrye.mutiny.vertx.DelegatingConsumerHandler<>(handler);
      getDelegate().binaryMessageHandler(_handler);
      return this;
    }
    @Override
    public WebSocketBaseImpl pongHandler(Consumer<Buffer> handler) { 
      io.vertx.core.Handler<Buffer> _handler = handler == null ? null : new io.smallrye.mutiny.vertx.DelegatingConsumerHandler<>(handler);
      getDelegate().pongHandler(_handler);
      return this;
    }
    @Override
    public SocketAddress remoteAddress() { 
      return getDelegate().remoteAddress();
    }
    @Override
    public SocketAddress localAddress() { 
      return getDelegate().localAddress();
    }
    @Override
    public boolean isSsl() { 
      return getDelegate().isSsl();
    }
    @Override
    public boolean isClosed() { 
      return getDelegate().isClosed();
    }
    @Override
    public javax.net.ssl.SSLSession sslSession() { 
      return getDelegate().sslSession();
    }
    @Override
    public boolean writeQueueFull() { 
      return getDelegate().writeQueueFull();
    }
    @Override
    public Pipe<Buffer> pipe() { 
      io.vertx.core.streams.Pipe<Buffer> _result = getDelegate().pipe();
      // An unknown type argument is given to the pipe wrapper. The Buffer items come from this
      // stream and are passed to it as they are.
      return Pipe.newInstance(_result, io.smallrye.mutiny.vertx.TypeArg.unknown());
    }
    @Override
    @io.smallrye.common.annotation.CheckReturnValue
    public synchronized Multi<Buffer> toMulti() {
      // The Multi is built once and reused by every later call, including toBlockingIterable and
      // toBlockingStream. The method is synchronized so that two threads making the first call at
      // the same moment cannot build two Multis over the one delegate.
      if (multi == null) {
        multi = io.smallrye.mutiny.vertx.MultiHelper.toMulti(getDelegate());
      }
      return multi;
    }
    public Iterable<Buffer> toBlockingIterable() {
      // Each call subscribes to the shared Multi again. Iterating blocks the consuming thread
      // until the next Buffer arrives or the stream ends.
      return toMulti().subscribe().asIterable();
    }
    public java.util.stream.Stream<Buffer> toBlockingStream() {
      // Each call subscribes to the shared Multi again. Consuming the stream blocks the calling
      // thread while it waits for each Buffer.
      return toMulti().subscribe().asStream();
    }
  }
}
