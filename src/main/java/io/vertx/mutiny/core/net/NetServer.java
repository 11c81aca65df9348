package io.vertx.mutiny.core.net;

import io.smallrye.common.annotation.CheckReturnValue;
import io.smallrye.mutiny.Uni;
import io.smallrye.mutiny.vertx.DelegatingConsumerHandler;
import io.smallrye.mutiny.vertx.DelegatingHandler;
import io.smallrye.mutiny.vertx.MutinyDelegate;
import io.smallrye.mutiny.vertx.MutinyGen;
import io.smallrye.mutiny.vertx.TypeArg;
import io.vertx.core.net.ServerSSLOptions;
import io.vertx.core.net.SocketAddress;
import io.vertx.core.net.TrafficShapingOptions;
import io.vertx.mutiny.core.metrics.Measured;

import java.util.function.Consumer;

/**
 * A TCP server.
 * <p>
 * NOTE: This class has been automatically generated from the {@link io.vertx.core.net.NetServer original} non Mutiny-ified interface using Vert.x codegen.
 */

@MutinyGen(io.vertx.core.net.NetServer.class)
public class NetServer implements Measured, MutinyDelegate {

  public static final TypeArg<NetServer> __TYPE_ARG = new TypeArg<>(
    obj -> new NetServer((io.vertx.core.net.NetServer) obj),
    NetServer::getDelegate
  );


  private final io.vertx.core.net.NetServer delegate;


  public NetServer(io.vertx.core.net.NetServer delegate) {
    this.delegate = delegate;
  }

  NetServer() {
    this.delegate = null;
  }

  public NetServer(Object delegate) {
    this.delegate = (io.vertx.core.net.NetServer) delegate;
  }

  public io.vertx.core.net.NetServer getDelegate() {
    return delegate;
  }
  /**
   * Starts listening.
   *
   * @return a promise completed with the listen result
   */
  @CheckReturnValue
  public Uni<NetServer> listen() {
    java.util.function.Supplier<io.vertx.core.Future<io.vertx.core.net.NetServer>> _res = () -> this.getDelegate().listen();
    return Uni.createFrom().completionStage(() -> _res.get().toCompletionStage())
        .map(el -> newInstance(el));
  }

  /**
   * Calls {@link #listen()} and blocks the caller thread until it's finished.
   *
   * @return a server wrapping the listening delegate
   */
  public NetServer listenAndAwait() {
    Uni<NetServer> _res = this.listen();
    return _res.await().indefinitely();
  }

  /**
   * Calls {@link #listen()} and ignores any results.
   *
   * @return a reference to this, so the API can be used fluently
   */
  public NetServer listenAndForget() {
    this.listen().subscribe().with(ignored -> {});
    return this;
  }

  /**
   * Starts listening on the given port and host.
   *
   * @return a promise completed with the listen result
   * @param host  the host to listen to
   * @param port  the port to listen to
   */
  @CheckReturnValue
  public Uni<NetServer> listen(int port, String host) {
    int _port = port;
    java.lang.String _host = host;
    java.util.function.Supplier<io.vertx.core.Future<io.vertx.core.net.NetServer>> _res = () -> this.getDelegate().listen(_port, _host);
    return Uni.createFrom().completionStage(() -> _res.get().toCompletionStage())
        .map(el -> newInstance(el));
  }

  /**
   * Calls {@link #listen(int, String)} and blocks the caller thread until it's finished.
   *
   * @param host  the host to listen to
   * @param port  the port to listen to
   * @return a server wrapping the listening delegate
   */
  public NetServer listenAndAwait(int port, String host) {
    Uni<NetServer> _res = this.listen(port, host);
    return _res.await().indefinitely();
  }

  /**
   * Calls {@link #listen(int, String)} and ignores any results.
   *
   * @param host  the host to listen to
   * @param port  the port to listen to
   * @return a reference to this, so the API can be used fluently
   */
  public NetServer listenAndForget(int port, String host) {
    this.listen(port, host).subscribe().with(ignored -> {});
    return this;
  }

  /**
   * Starts listening on the given port.
   *
   * @return a promise completed with the listen result
   * @param port  the port to listen to
   */
  @CheckReturnValue
  public Uni<NetServer> listen(int port) {
    int _port = port;
    java.util.function.Supplier<io.vertx.core.Future<io.vertx.core.net.NetServer>> _res = () -> this.getDelegate().listen(_port);
    return Uni.createFrom().completionStage(() -> _res.get().toCompletionStage())
        .map(el -> newInstance(el));
  }

  /**
   * Calls {@link #listen(int)} and blocks the caller thread until it's finished.
   *
   * @param port  the port to listen to
   * @return a server wrapping the listening delegate
   */
  public NetServer listenAndAwait(int port) {
    Uni<NetServer> _res = this.listen(port);
    return _res.await().indefinitely();
  }

  /**
   * Calls {@link #listen(int)} and ignores any results.
   *
   * @param port  the port to listen to
   * @return a reference to this, so the API can be used fluently
   */
  public NetServer listenAndForget(int port) {
    this.listen(port).subscribe().with(ignored -> {});
    return this;
  }

  /**
   * Tell the server to start listening on an address.
   *
   * @param localAddress the address to listen to
   * @return  a promise completed with the listen result
   */
  @CheckReturnValue
  public Uni<NetServer> listen(SocketAddress localAddress) {
    SocketAddress _localAddress = localAddress;
    java.util.function.Supplier<io.vertx.core.Future<io.vertx.core.net.NetServer>> _res = () -> this.getDelegate().listen(_localAddress);
    return Uni.createFrom().completionStage(() -> _res.get().toCompletionStage())
        .map(el -> newInstance(el));
  }

  /**
   * Calls {@link #listen(SocketAddress)} and blocks the caller thread until it's finished.
   *
   * @param localAddress the address to listen to
   * @return a server wrapping the listening delegate
   */
  public NetServer listenAndAwait(SocketAddress localAddress) {
    Uni<NetServer> _res = this.listen(localAddress);
    return _res.await().indefinitely();
  }

  /**
   * Calls {@link #listen(SocketAddress)} and ignores any results.
   *
   * @param localAddress the address to listen to
   * @return a reference to this, so the API can be used fluently
   */
  public NetServer listenAndForget(SocketAddress localAddress) {
    this.listen(localAddress).subscribe().with(ignored -> {});
    return this;
  }

  /**
   * Close the server. This will close any currently open connections.
   *
   * @return a promise completed when the server is closed
   */
  @CheckReturnValue
  public Uni<Void> close() {
    java.util.function.Supplier<io.vertx.core.Future<java.lang.Void>> _res = () -> this.getDelegate().close();
    return Uni.createFrom().completionStage(() -> _res.get().toCompletionStage());
  }

  /**
   * Calls {@link #close()} and blocks the caller thread until it's finished.
   */
  public void closeAndAwait() {
    Uni<Void> _res = this.close();
    _res.await().indefinitely();
  }

  /**
   * Calls {@link #close()} and ignores any results.
   */
  public NetServer closeAndForget() {
    this.close().subscribe().with(ignored -> {});
    return this;
  }

  /**
   * Shut down the TCP server gracefully.
   *
   * @return a promise that will be completed when the server is closed
   */
  @CheckReturnValue
  public Uni<Void> shutdown() {
    java.util.function.Supplier<io.vertx.core.Future<java.lang.Void>> _res = () -> this.getDelegate().shutdown();
    return Uni.createFrom().completionStage(() -> _res.get().toCompletionStage());
  }

  /**
   * Calls {@link #shutdown()} and blocks the caller thread until it's finished.
   */
  public void shutdownAndAwait() {
    Uni<Void> _res = this.shutdown();
    _res.await().indefinitely();
  }

  /**
   * Calls {@link #shutdown()} and ignores any results.
   */
  public NetServer shutdownAndForget() {
    this.shutdown().subscribe().with(ignored -> {});
    return this;
  }

  /**
   * Shut down the TCP server gracefully within the given timeout.
   *
   * @param timeout the timeout (in unit)
   * @param unit the timeout unit
   * @return a promise that will be completed when the server is closed
   */
  @CheckReturnValue
  public Uni<Void> shutdown(long timeout, java.util.concurrent.TimeUnit unit) {
    long _timeout = timeout;
    java.util.concurrent.TimeUnit _unit = unit;
    java.util.function.Supplier<io.vertx.core.Future<java.lang.Void>> _res = () -> this.getDelegate().shutdown(_timeout, _unit);
    return Uni.createFrom().completionStage(() -> _res.get().toCompletionStage());
  }

  /**
   * Calls {@link #shutdown(long, java.util.concurrent.TimeUnit)} and blocks the caller thread until it's finished.
   *
   * @param timeout the timeout (in unit)
   * @param unit the timeout unit
   */
  public void shutdownAndAwait(long timeout, java.util.concurrent.TimeUnit unit) {
    Uni<Void> _res = this.shutdown(timeout, unit);
    _res.await().indefinitely();
  }

  /**
   * Calls {@link #shutdown(long, java.util.concurrent.TimeUnit)} and ignores any results.
   *
   * @param timeout the timeout (in unit)
   * @param unit the timeout unit
   */
  public NetServer shutdownAndForget(long timeout, java.util.concurrent.TimeUnit unit) {
    this.shutdown(timeout, unit).subscribe().with(ignored -> {});
    return this;
  }

  /**
   * Update the server's SSL options, the boolean result indicates whether the options were updated.
   *
   * @return a promise completed with the update operation result
   * @param options the new SSL options
   */
  @CheckReturnValue
  public Uni<Boolean> updateSSLOptions(ServerSSLOptions options) {
    ServerSSLOptions _options = options;
    java.util.function.Supplier<io.vertx.core.Future<java.lang.Boolean>> _res = () -> this.getDelegate().updateSSLOptions(_options);
    return Uni.createFrom().completionStage(() -> _res.get().toCompletionStage());
  }

  /**
   * Calls {@link #updateSSLOptions(ServerSSLOptions)} and blocks the caller thread until it's finished.
   *
   * @param options the new SSL options
   * @return whether the options were updated
   */
  public Boolean updateSSLOptionsAndAwait(ServerSSLOptions options) {
    Uni<Boolean> _res = this.updateSSLOptions(options);
    return _res.await().indefinitely();
  }

  /**
   * Calls {@link #updateSSLOptions(ServerSSLOptions)} and ignores any results.
   *
   * @param options the new SSL options
   * @return a reference to this, so the API can be used fluently
   */
  public NetServer updateSSLOptionsAndForget(ServerSSLOptions options) {
    this.updateSSLOptions(options).subscribe().with(ignored -> {});
    return this;
  }

  /**
   * Update the server's SSL options, the boolean result indicates whether the options were updated.
   *
   * @return a promise completed with the update operation result
   * @param options the new SSL options
   * @param force whether to force the update
   */
  @CheckReturnValue
  public Uni<Boolean> updateSSLOptions(ServerSSLOptions options, boolean force) {
    ServerSSLOptions _options = options;
    boolean _force = force;
    java.util.function.Supplier<io.vertx.core.Future<java.lang.Boolean>> _res = () -> this.getDelegate().updateSSLOptions(_options, _force);
    return Uni.createFrom().completionStage(() -> _res.get().toCompletionStage());
  }

  /**
   * Calls {@link #updateSSLOptions(ServerSSLOptions, boolean)} and blocks the caller thread until it's finished.
   *
   * @param options the new SSL options
   * @param force whether to force the update
   * @return whether the options were updated
   */
  public Boolean updateSSLOptionsAndAwait(ServerSSLOptions options, boolean force) {
    Uni<Boolean> _res = this.updateSSLOptions(options, force);
    return _res.await().indefinitely();
  }

  /**
   * Calls {@link #updateSSLOptions(ServerSSLOptions, boolean)} and ignores any results.
   *
   * @param options the new SSL options
   * @param force whether to force the update
   * @return a reference to this, so the API can be used fluently
   */
  public NetServer updateSSLOptionsAndForget(ServerSSLOptions options, boolean force) {
    this.updateSSLOptions(options, force).subscribe().with(ignored -> {});
    return this;
  }

  /**
   * Update the server's traffic shaping options.<p/>
   *
   * The boolean result indicates whether the server traffic shaping options was updated.
   *
   * @return a promise completed with the update operation result
   * @param options the new traffic shaping options
   */
  @CheckReturnValue
  public Uni<Boolean> updateTrafficShapingOptions(TrafficShapingOptions options) {
    TrafficShapingOptions _options = options;
    java.util.function.Supplier<io.vertx.core.Future<java.lang.Boolean>> _res = () -> this.getDelegate().updateTrafficShapingOptions(_options);
    return Uni.createFrom().completionStage(() -> _res.get().toCompletionStage());
  }

  /**
   * Calls {@link #updateTrafficShapingOptions(TrafficShapingOptions)} and blocks the caller thread until it's finished.
   *
   * @param options the new traffic shaping options
   * @return whether the options were updated
   */
  public Boolean updateTrafficShapingOptionsAndAwait(TrafficShapingOptions options) {
    Uni<Boolean> _res = this.updateTrafficShapingOptions(options);
    return _res.await().indefinitely();
  }

  /**
   * Calls {@link #updateTrafficShapingOptions(TrafficShapingOptions)} and ignores any results.
   *
   * @param options the new traffic shaping options
   * @return a reference to this, so the API can be used fluently
   */
  public NetServer updateTrafficShapingOptionsAndForget(TrafficShapingOptions options) {
    this.updateTrafficShapingOptions(options).subscribe().with(ignored -> {});
    return this;
  }

  /**
   * Set a connect handler for this server.
   * <p>
   * The handler is called with a {@code NetSocket} for each incoming connection.
   *
   * @param handler the handler
   * @return a new server wrapping the delegate returned by the underlying call
   */
  public NetServer connectHandler(Consumer<NetSocket> handler) {
    DelegatingHandler<NetSocket, io.vertx.core.net.NetSocket> handler_ = handler == null ? null : new DelegatingHandler<>(new DelegatingConsumerHandler<>(handler), obj -> new NetSocket(obj));
    NetServer ret = new NetServer(this.getDelegate().connectHandler(handler_));
    return ret;
  }

  public int actualPort() { 
    int ret = this.getDelegate().actualPort();
    return ret;
  }

  @Override
  public boolean isMetricsEnabled() { 
    boolean ret = this.getDelegate().isMetricsEnabled();
    return ret;
  }

  public static NetServer newInstance(io.vertx.core.net.NetServer arg) {
    return arg != null ? new NetServer(arg) : null;
  }

  @Override
  public int hashCode() {
    return delegate.hashCode();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    NetServer that = (NetServer) o;
    return delegate.equals(that.getDelegate());
  }
  @Override
  public String toString() {
    return delegate.toString();
  }
}
