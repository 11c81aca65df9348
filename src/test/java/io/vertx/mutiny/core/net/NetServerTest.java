/*
 * Drives the wrapping NetServer over a fresh Vert.x instance per test. It covers every form of
 * listen, close and shutdown, the hand-off of accepted connections, live SSL and traffic-shaping
 * updates, and how the await forms report failures. Servers bind to HOST. The helpers freePort and
 * refuses probe real sockets, so the checks see what the operating system sees and not only the
 * returned values. The forget forms may return before binding or closing has finished, which is
 * why port checks go through eventually.
 */
package io.vertx.mutiny.core.net;

import static io.vertx.mutiny.core.TestSupport.HOST;
import static io.vertx.mutiny.core.TestSupport.await;
import static io.vertx.mutiny.core.TestSupport.eventually;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.vertx.core.Vertx;
import io.vertx.core.net.NetClient;
import io.vertx.core.net.NetClientOptions;
import io.vertx.core.net.NetServerOptions;
import io.vertx.core.net.SelfSignedCertificate;
import io.vertx.core.net.ServerSSLOptions;
import io.vertx.core.net.SocketAddress;
import io.vertx.core.net.TrafficShapingOptions;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Consumer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NetServerTest {

  /**
   * Created before each test and closed after it; the servers and clients made in a test are not
   * closed on their own, so this close is the only teardown.
   */
  private Vertx vertx;

  @BeforeEach
  void start() {
    vertx = Vertx.vertx();
  }

  @AfterEach
  void stop() throws Exception {
    await(vertx.close());
  }

  /**
   * Every listen test needs a server with HOST set and a connect handler installed, so this builds
   * one; the handler drops connections because only binding is checked.
   */
  private NetServer server(NetServerOptions options) {
    NetServer server = NetServer.newInstance(vertx.createNetServer(options.setHost(HOST)));
    server.connectHandler(socket -> { });
    return server;
  }

  /**
   * Binds port 0 so the operating system picks a free port, then releases it at once, so the
   * caller can ask a server to listen on that number.
   */
  private static int freePort() throws IOException {
    try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName(HOST))) {
      return socket.getLocalPort();
    }
  }

  /**
   * A connection that fails with an IOException counts as refused; a successful connect means
   * something is accepting on the port.
   */
  private static boolean refuses(int port) {
    try (Socket socket = new Socket(HOST, port)) {
      return false;
    } catch (IOException e) {
      return true;
    }
  }

  @Test
  void listensInEveryForm() throws Exception {
    // The twelve forms cross four address shapes with three call styles. form / 3 picks the shape:
    // none, port, port and host, or SocketAddress. form % 3 picks the style: Uni, AndAwait or
    // AndForget. For example, form 7 gives 7 / 3 = 2 and 7 % 3 = 1, which is listenAndAwait(port,
    // HOST).
    for (int form = 0; form < 12; form++) {
      NetServer server = server(new NetServerOptions());
      int port = freePort();
      SocketAddress address = SocketAddress.inetSocketAddress(port, HOST);
      NetServer result = switch (form) {
        case 0 -> server.listen().await().indefinitely();
        case 1 -> server.listenAndAwait();
        case 2 -> server.listenAndForget();
        case 3 -> server.listen(port).await().indefinitely();
        case 4 -> server.listenAndAwait(port);
        case 5 -> server.listenAndForget(port);
        case 6 -> server.listen(port, HOST).await().indefinitely();
        case 7 -> server.listenAndAwait(port, HOST);
        case 8 -> server.listenAndForget(port, HOST);
        case 9 -> server.listen(address).await().indefinitely();
        case 10 -> server.listenAndAwait(address);
        default -> server.listenAndForget(address);
      };
      // The forget forms (form % 3 == 2, such as 5 for listenAndForget(port)) return this very
      // wrapper; the others yield a server from the result, which only has to be equal.
      if (form % 3 == 2) {
        assertSame(server, result);
      } else {
        assertEquals(server, result);
      }
      eventually(() -> server.actualPort() > 0 && !refuses(server.actualPort()));
      // Forms 0 to 2 pass no port, so the bound port comes from the options and need not match the
      // probed one.
      if (form >= 3) {
        assertEquals(port, server.actualPort());
      }
      assertFalse(server.isMetricsEnabled());
    }
    assertNull(NetServer.newInstance(null));
  }

  @Test
  void handsEachConnectionOnAsANetSocket() throws Exception {
    CompletableFuture<NetSocket> accepted = new CompletableFuture<>();
    // Listening on port 0 lets the system choose a port; actualPort then reports it.
    NetServer server = NetServer.newInstance(vertx.createNetServer(new NetServerOptions().setHost(HOST)))
        .connectHandler(accepted::complete).listenAndAwait(0);
    NetClient client = vertx.createNetClient();
    io.vertx.core.net.NetSocket socket = await(client.connect(server.actualPort(), HOST));
    // The client's local port must equal the remote port seen by the accepted socket, which ties
    // the wrapper handed to the handler to this very connection.
    assertEquals(socket.localAddress().port(), accepted.get(10, SECONDS).getDelegate().remoteAddress().port());
  }

  @Test
  void closesAndShutsDownInEveryForm() throws Exception {
    // Nine forms cross close, shutdown and shutdown with a timeout with the three call styles;
    // each forget form must return the server it was called on.
    List<Consumer<NetServer>> forms = List.of(
        server -> server.close().await().indefinitely(),
        NetServer::closeAndAwait,
        server -> assertSame(server, server.closeAndForget()),
        server -> server.shutdown().await().indefinitely(),
        NetServer::shutdownAndAwait,
        server -> assertSame(server, server.shutdownAndForget()),
        server -> server.shutdown(1, SECONDS).await().indefinitely(),
        server -> server.shutdownAndAwait(1, SECONDS),
        server -> assertSame(server, server.shutdownAndForget(1, SECONDS)));
    for (Consumer<NetServer> form : forms) {
      NetServer server = server(new NetServerOptions()).listenAndAwait(0);
      // The port is read before the form runs, so the check afterwards probes the port that was
      // actually bound.
      int port = server.actualPort();
      form.accept(server);
      eventually(() -> refuses(port));
    }
  }

  @Test
  void updatesARunningServer() throws Exception {
    @SuppressWarnings("removal")
    SelfSignedCertificate first = SelfSignedCertificate.create("first");
    @SuppressWarnings("removal")
    SelfSignedCertificate second = SelfSignedCertificate.create("second");
    // Traffic shaping is enabled from the start, because a later update on a server without it
    // fails, as the last test shows.
    NetServer server = server(new NetServerOptions().setSsl(true).setKeyCertOptions(first.keyCertOptions())
        .setTrafficShapingOptions(new TrafficShapingOptions().setInboundGlobalBandwidth(1 << 20))).listenAndAwait(0);
    // Trust-all plus an empty hostname algorithm lets the client accept the self-signed
    // certificates, whose subjects are only "first" and "second".
    NetClient client = vertx.createNetClient(new NetClientOptions().setSsl(true).setTrustAll(true).setHostnameVerificationAlgorithm(""));
    assertEquals("CN=first", peerName(client, server));
    // Only connections made after the update see the new certificate, so each check goes through a
    // fresh connection in peerName.
    assertTrue(server.updateSSLOptionsAndAwait(new ServerSSLOptions().setKeyCertOptions(second.keyCertOptions())));
    assertEquals("CN=second", peerName(client, server));
    // Here the two-argument form is passed true and goes through the Uni; it switches back to the
    // first certificate.
    assertTrue(server.updateSSLOptions(new ServerSSLOptions().setKeyCertOptions(first.keyCertOptions()), true)
        .await().indefinitely());
    assertEquals("CN=first", peerName(client, server));
    assertTrue(server.updateTrafficShapingOptionsAndAwait(new TrafficShapingOptions().setInboundGlobalBandwidth(1 << 21)));
  }

  /**
   * Opens a fresh TLS connection, reads the subject of the first certificate the server presented,
   * and closes the socket even if reading fails.
   */
  private static String peerName(NetClient client, NetServer server) throws Exception {
    io.vertx.core.net.NetSocket socket = await(client.connect(server.actualPort(), HOST));
    try {
      return ((X509Certificate) socket.sslSession().getPeerCertificates()[0]).getSubjectX500Principal().getName();
    } finally {
      socket.close();
    }
  }

  @Test
  void awaitRethrowsTheFailure() throws Exception {
    // A plain socket holds the port, so listening on it has to fail; BindException is checked, so
    // the await form rethrows it wrapped in a CompletionException.
    try (ServerSocket taken = new ServerSocket(0, 1, InetAddress.getByName(HOST))) {
      CompletionException failure = assertThrows(CompletionException.class,
          () -> server(new NetServerOptions()).listenAndAwait(taken.getLocalPort()));
      assertInstanceOf(BindException.class, failure.getCause());
    }
    // This server was built without traffic shaping, so updating it fails, and the unchecked
    // IllegalStateException comes out unwrapped.
    NetServer plain = server(new NetServerOptions()).listenAndAwait(0);
    assertThrows(IllegalStateException.class,
        () -> plain.updateTrafficShapingOptionsAndAwait(new TrafficShapingOptions().setInboundGlobalBandwidth(1024)));
  }
}
