package io.vertx.mutiny.core.net;

import io.smallrye.mutiny.vertx.MutinyDelegate;
import io.smallrye.mutiny.vertx.MutinyGen;

/**
 * A TCP connection, as a {@link NetServer} hands it to its connect handler.
 */
@MutinyGen(io.vertx.core.net.NetSocket.class)
public class NetSocket implements MutinyDelegate {

  private final io.vertx.core.net.NetSocket delegate;

  public NetSocket(io.vertx.core.net.NetSocket delegate) {
    this.delegate = delegate;
  }

  public io.vertx.core.net.NetSocket getDelegate() {
    return delegate;
  }
}
