/*
 * Exercises the Mutiny WebSocket wrappers against a real Vert.x HTTP server and WebSocket client
 * on loopback. Each connection yields the client socket and the server socket taken from the
 * accepted queue. onBothSides runs a check once with the client wrapped as WebSocket and once with
 * the server socket wrapped through WebSocketBase.newInstance. Handlers record strings into got,
 * and take reads them back in arrival order, so each assertion also fixes the order in which
 * events must arrive.
 */
package io.vertx.mutiny.core.http;

import static io.vertx.mutiny.core.TestSupport.HOST;
import static io.vertx.mutiny.core.TestSupport.await;
import static io.vertx.mutiny.core.TestSupport.eventually;
import static io.vertx.mutiny.core.TestSupport.publisher;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.smallrye.mutiny.Uni;
import io.vertx.core.Vertx;
import io.vertx.core.VertxException;
import io.vertx.core.buffer.Buffer;
import io.vertx.core.http.HttpServer;
import io.vertx.core.http.HttpServerOptions;
import io.vertx.core.http.ServerWebSocket;
import io.vertx.core.http.WebSocketClient;
import io.vertx.core.http.WebSocketClientOptions;
import io.vertx.core.http.WebSocketConnectOptions;
import io.vertx.core.http.WebSocketFrame;
import io.vertx.mutiny.core.parsetools.RecordParser;
import io.vertx.mutiny.core.streams.Pipe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SubmissionPublisher;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WebSocketTest {

  private Vertx vertx;
  private HttpServer server;
  private WebSocketClient client;
  /**
   * The server's WebSocket handler adds every accepted socket here; connect takes the head, which
   * matches its own connection because the tests open one connection at a time.
   */
  private final BlockingQueue<ServerWebSocket> accepted = new LinkedBlockingQueue<>();
  private final BlockingQueue<String> got = new LinkedBlockingQueue<>();

  @BeforeEach
  void start() throws Exception {
    vertx = Vertx.vertx();
    // The 1024-byte frame limit is what makes the 2048-byte frame in receivesThroughEveryHandler
    // fail. The registered write handlers provide the text and binary handler IDs used in
    // tellsItsFacts, and chat is the subprotocol those checks expect.
    server = await(vertx.createHttpServer(new HttpServerOptions().setHost(HOST).addWebSocketSubProtocol("chat")
        .setRegisterWebSocketWriteHandlers(true).setMaxWebSocketFrameSize(1024))
        .webSocketHandler(accepted::add).listen(0));
    client = vertx.createWebSocketClient(new WebSocketClientOptions().setMaxFrameSize(1024));
  }

  @AfterEach
  void stop() throws Exception {
    await(vertx.close());
  }

  private interface Check {
    void run(WebSocketBase ws, io.vertx.core.http.WebSocketBase peer) throws Exception;
  }

  /** Returns a new connection as its client and server sockets. */
  private io.vertx.core.http.WebSocketBase[] connect() throws Exception {
    io.vertx.core.http.WebSocket socket = await(client.connect(new WebSocketConnectOptions()
        .setHost(HOST).setPort(server.actualPort()).setURI("/room").addSubProtocol("chat").setRegisterWriteHandlers(true)));
    return new io.vertx.core.http.WebSocketBase[] {socket, accepted.poll(10, SECONDS)};
  }

  /** Runs the check on a new connection from each side: the client as a WebSocket, the server through WebSocketBase. */
  private void onBothSides(Check check) throws Exception {
    io.vertx.core.http.WebSocketBase[] first = connect();
    check.run(new WebSocket((io.vertx.core.http.WebSocket) first[0]), first[1]);
    // Waiting for both ends to close before clearing keeps late events from the first connection
    // out of the second run's results.
    closeAndClear(first);
    io.vertx.core.http.WebSocketBase[] second = connect();
    check.run(WebSocketBase.newInstance(second[1]), second[0]);
    closeAndClear(second);
  }

  /** Closes both ends, so that nothing more reaches the handlers, and forgets what they got. */
  private void closeAndClear(io.vertx.core.http.WebSocketBase[] sockets) throws Exception {
    sockets[0].close();
    eventually(() -> sockets[0].isClosed() && sockets[1].isClosed());
    got.clear();
  }

  private List<String> take(int count) throws InterruptedException {
    List<String> taken = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      String next = got.poll(10, SECONDS);
      assertTrue(next != null, "only got " + taken);
      taken.add(next);
    }
    return taken;
  }

  @Test
  void sendsEveryKindOfMessage() throws Exception {
    onBothSides((ws, peer) -> {
      // Every frame is recorded, close frames as CLOSE and non-final frames with a trailing more,
      // so the expected list shows how each write method frames its data: write sends a binary
      // frame, and end with data sends a binary frame followed by a close frame.
      peer.frameHandler(f -> got.add(f.isClose() ? "CLOSE" : f.type() + " " + f.binaryData() + (f.isFinal() ? "" : " more")));
      peer.closeHandler(v -> got.add("closed"));
      ws.writeTextMessage("text").await().indefinitely();
      ws.writeBinaryMessage(Buffer.buffer("binary")).await().indefinitely();
      ws.writeFrame(WebSocketFrame.textFrame("frame", false)).await().indefinitely();
      ws.writeFrame(WebSocketFrame.continuationFrame(Buffer.buffer("!"), true)).await().indefinitely();
      ws.writeFinalTextFrame("final text").await().indefinitely();
      ws.writeFinalBinaryFrame(Buffer.buffer("final binary")).await().indefinitely();
      ws.write(Buffer.buffer("data")).await().indefinitely();
      ws.writePing(Buffer.buffer("ping")).await().indefinitely();
      ws.writePong(Buffer.buffer("pong")).await().indefinitely();
      ws.end(Buffer.buffer("last")).await().indefinitely();
      assertEquals(List.of("TEXT text", "BINARY binary", "TEXT frame more", "CONTINUATION !", "TEXT final text",
          "BINARY final binary", "BINARY data", "PING ping", "PONG pong", "BINARY last", "CLOSE", "closed"), take(12));
    });
  }

  @Test
  void receivesThroughEveryHandler() throws Exception {
    onBothSides((ws, peer) -> {
      // assertSame checks that every handler setter returns the same wrapper, and that toMulti
      // hands back the same Multi before and after the data and exception handlers are set.
      assertSame(ws, ws.textMessageHandler(t -> got.add("text " + t)).binaryMessageHandler(b -> got.add("binary " + b))
          .frameHandler(f -> got.add("frame " + f.type())).pongHandler(b -> got.add("pong " + b)));
      assertSame(ws.toMulti(), ws.handler(b -> got.add("data " + b))
          .exceptionHandler(e -> got.add("error " + e.getClass().getSimpleName())).toMulti());
      await(peer.writeTextMessage("t"));
      assertEquals(List.of("text t", "frame TEXT", "data t"), take(3));
      assertSame(ws, ws.pause());
      await(peer.writeBinaryMessage(Buffer.buffer("1")));
      await(peer.writeBinaryMessage(Buffer.buffer("2")));
      // While paused, fetch(1) lets exactly one of the two waiting messages through all three
      // handlers; the 200 ms of silence shows the second is held until resume.
      assertSame(ws, ws.fetch(1));
      assertEquals(List.of("binary 1", "frame BINARY", "data 1"), take(3));
      assertNull(got.poll(200, MILLISECONDS));
      assertSame(ws, ws.resume());
      assertEquals(List.of("binary 2", "frame BINARY", "data 2"), take(3));
      await(peer.writePong(Buffer.buffer("p")));
      assertEquals(List.of("pong p", "frame PONG"), take(2));
      await(peer.writeFrame(WebSocketFrame.binaryFrame(Buffer.buffer(new byte[2048]), true)));
      // The 2048-byte frame exceeds the 1024-byte limit set on both server and client, so the
      // receiving side reports the corrupt frame and then the closed connection.
      assertEquals(List.of("error CorruptedWebSocketFrameException", "error HttpClosedException"), take(2));
    });
  }

  @Test
  void nullMessageHandlersReachTheDelegateAsNull() throws Exception {
    List<Throwable> errors = new ArrayList<>();
    // Exceptions that reach Vert.x without a handler land in errors, so an empty list after both
    // runs shows that null handlers were accepted and that messages arriving with them unset
    // raised nothing.
    vertx.exceptionHandler(errors::add);
    onBothSides((ws, peer) -> {
      ws.textMessageHandler(null).binaryMessageHandler(null).pongHandler(null);
      ws.handler(b -> got.add(b.toString()));
      await(peer.writeTextMessage("t"));
      await(peer.writePong(Buffer.buffer("p")));
      await(peer.writeBinaryMessage(Buffer.buffer("b")));
      // With the message handlers cleared, text and binary still reach the data handler while the
      // pong reaches none of them.
      assertEquals(List.of("t", "b"), take(2));
    });
    assertEquals(List.of(), errors);
  }

  @Test
  void readsAsAStream() throws Exception {
    io.vertx.core.http.WebSocketBase[] first = connect();
    WebSocket ws = new WebSocket((io.vertx.core.http.WebSocket) first[0]);
    // The blocking iterable ends when the socket closes, which is why send closes it after the
    // messages; forEach therefore returns only after that close.
    Iterable<Buffer> iterable = ws.toBlockingIterable();
    List<String> read = new ArrayList<>();
    send(first[1], "a", "b");
    iterable.forEach(b -> read.add(b.toString()));
    assertEquals(List.of("a", "b"), read);

    io.vertx.core.http.WebSocketBase[] second = connect();
    WebSocketBase.WebSocketBaseImpl base = (WebSocketBase.WebSocketBaseImpl) WebSocketBase.newInstance(second[1]);
    var stream = base.toBlockingStream();
    send(second[0], "c", "d");
    assertEquals(List.of("c", "d"), stream.map(Buffer::toString).collect(Collectors.toList()));
  }

  private static void send(io.vertx.core.http.WebSocketBase socket, String... messages) throws Exception {
    for (String message : messages) {
      await(socket.writeBinaryMessage(Buffer.buffer(message)));
    }
    await(socket.close());
  }

  @Test
  void writesWhatAPublisherPublishes() throws Exception {
    io.vertx.core.http.WebSocketBase[] sockets = connect();
    sockets[1].handler(b -> got.add(b.toString())).closeHandler(v -> got.add("closed"));
    // Closing the SubmissionPublisher at the end of the try block signals completion after the
    // submitted items, and the expected closed shows that completion ends the socket.
    try (SubmissionPublisher<Buffer> publisher = new SubmissionPublisher<>()) {
      publisher.subscribe(new WebSocket((io.vertx.core.http.WebSocket) sockets[0]).toSubscriber());
      publisher.submit(Buffer.buffer("x"));
      publisher.submit(Buffer.buffer("y"));
    }
    assertEquals(List.of("x", "y", "closed"), take(3));

    io.vertx.core.http.WebSocketBase[] more = connect();
    more[1].handler(b -> got.add(String.valueOf(b.length()))).closeHandler(v -> got.add("closed"));
    // A 4096-byte queue is filled several times over by forty 1000-byte chunks, yet the peer must
    // still get all forty lengths in order, and the IOException raised after the last chunk ends
    // the socket too, giving the final closed.
    WebSocket ws = new WebSocket((io.vertx.core.http.WebSocket) more[0]).setWriteQueueMaxSize(4096);
    String[] chunks = new String[40];
    Arrays.fill(chunks, "x".repeat(1000));
    publisher(new IOException("boom"), chunks).subscribe(ws.toSubscriber());
    List<String> expected = new ArrayList<>(Collections.nCopies(40, "1000"));
    expected.add("closed");
    assertEquals(expected, take(41));
  }

  @Test
  void closesAndShutsDown() throws Exception {
    onBothSides((ws, peer) -> {
      // The shutdown handler answers the peer's shutdown by closing this side; the expected order
      // is shutdown, then end, then closed, and the peer's code and reason become this socket's
      // close status and reason.
      assertSame(ws, ws.shutdownHandler(() -> {
        got.add("shutdown");
        ws.close().subscribe().with(v -> { });
      }).closeHandler(() -> got.add("closed")).endHandler(() -> got.add("end")));
      await(peer.shutdown((short) 4000, "bye"));
      assertEquals(List.of("shutdown", "end", "closed"), take(3));
      assertEquals((short) 4000, ws.closeStatusCode());
      assertEquals("bye", ws.closeReason());
      assertTrue(ws.isClosed());
    });
    // Each way of ending a socket is paired by index with the status code and reason the peer then
    // reports; forms that pass no code give 1000, the normal closure code, with no reason, and the
    // 5 SECONDS forms pass a timeout as well.
    List<Function<WebSocketBase, Uni<Void>>> forms = List.of(WebSocketBase::end, WebSocketBase::close, ws -> ws.close((short) 4001),
        ws -> ws.close((short) 4002, "r2"), WebSocketBase::shutdown, ws -> ws.shutdown((short) 4004),
        ws -> ws.shutdown((short) 4005, "r5"), ws -> ws.shutdown(5, SECONDS), ws -> ws.shutdown(5, SECONDS, (short) 4007),
        ws -> ws.shutdown(5, SECONDS, (short) 4008, "r8"));
    List<String> expected = List.of("1000 null", "1000 null", "4001 null", "4002 r2", "1000 null", "4004 null", "4005 r5",
        "1000 null", "4007 null", "4008 r8");
    for (int i = 0; i < forms.size(); i++) {
      Function<WebSocketBase, Uni<Void>> form = forms.get(i);
      String code = expected.get(i);
      onBothSides((ws, peer) -> {
        form.apply(ws).await().indefinitely();
        eventually(ws::isClosed);
        assertEquals(code, peer.closeStatusCode() + " " + peer.closeReason());
      });
    }
  }

  @Test
  void tellsItsFacts() throws Exception {
    onBothSides((ws, peer) -> {
      assertEquals("chat", ws.subProtocol());
      assertEquals("chat", ws.headers().get("sec-websocket-protocol"));
      assertEquals(peer.localAddress().port(), ws.remoteAddress().port());
      assertEquals(peer.remoteAddress().port(), ws.localAddress().port());
      assertFalse(ws.isSsl());
      assertNull(ws.sslSession());
      peer.textMessageHandler(got::add).binaryMessageHandler(b -> got.add(b.toString()));
      // These are event-bus addresses that exist because write handlers were enabled on both
      // server and client; a message sent to one is written to the socket and reaches the peer's
      // handlers.
      vertx.eventBus().send(ws.textHandlerID(), "by text id");
      vertx.eventBus().send(ws.binaryHandlerID(), Buffer.buffer("by binary id"));
      assertEquals(List.of("by text id", "by binary id"), take(2));
      CountDownLatch drained = new CountDownLatch(1);
      assertSame(ws, ws.setWriteQueueMaxSize(4096).drainHandler(drained::countDown));
      // Writes are fired without waiting until the 4096-byte queue reports full, bounded at 1000
      // tries; the drain handler must then fire once the queue empties.
      for (int i = 0; i < 1000 && !ws.writeQueueFull(); i++) {
        ws.write(Buffer.buffer(new byte[1000])).subscribe().with(v -> { });
      }
      assertTrue(ws.writeQueueFull());
      assertTrue(drained.await(10, SECONDS));
    });
  }

  @Test
  void wrapsAnyCoreWebSocketBase() throws Exception {
    io.vertx.core.http.WebSocketBase[] sockets = connect();
    sockets[1].textMessageHandler(got::add);
    WebSocketBase.newInstance(sockets[0]).writeTextMessage("through the interface").await().indefinitely();
    assertEquals("through the interface", got.poll(10, SECONDS));
    assertNull(WebSocketBase.newInstance(null));
    assertNull(WebSocket.newInstance(null));
  }

  @Test
  void unisAreLazyAndRunOnEverySubscription() throws Exception {
    io.vertx.core.http.WebSocketBase[] sockets = connect();
    sockets[1].textMessageHandler(got::add);
    WebSocket ws = new WebSocket((io.vertx.core.http.WebSocket) sockets[0]);
    // Creating the Uni sends nothing, so now arrives first; each await of later subscribes again
    // and sends another copy, and the forget form returns the wrapper while its send completes in
    // the background.
    Uni<Void> later = ws.writeTextMessage("later");
    ws.writeTextMessageAndAwait("now");
    later.await().indefinitely();
    later.await().indefinitely();
    assertSame(ws, ws.writeTextMessageAndForget("forgotten"));
    assertEquals(List.of("now", "later", "later", "forgotten"), take(4));
  }

  @Test
  void pipesStreamsIntoAWebSocket() throws Exception {
    onBothSides((ws, peer) -> {
      ws.pipeTo(ws).subscribe().with(v -> { });
      peer.handler(b -> got.add(b.toString()));
      await(peer.write(Buffer.buffer("echo")));
      assertEquals("echo", got.poll(10, SECONDS));
    });
    onBothSides((ws, peer) -> {
      ws.pipe().to(ws).subscribe().with(v -> { });
      peer.handler(b -> got.add(b.toString()));
      await(peer.write(Buffer.buffer("piped echo")));
      assertEquals("piped echo", got.poll(10, SECONDS));
    });
    onBothSides((ws, peer) -> {
      peer.handler(b -> got.add(b.toString())).closeHandler(v -> got.add("closed"));
      // The parser cuts the chunks a\nb and \n into the records a and b, each written to the
      // socket, and the pipe ends the socket when the publisher completes.
      RecordParser.newDelimited("\n", publisher(null, "a\nb", "\n")).pipeToAndAwait(ws);
      assertEquals(List.of("a", "b", "closed"), take(3));
    });
    io.vertx.core.http.WebSocketBase[] sockets = connect();
    WebSocket ws = new WebSocket((io.vertx.core.http.WebSocket) sockets[0]);
    sockets[1].handler(b -> got.add(b.toString())).closeHandler(v -> got.add("closed"));
    // The pipes below share one socket: endOnSuccess(false) keeps it open after a, b and c, and
    // endOnFailure(false) keeps it open when the publisher fails after d, whose failure reaches
    // the caller as the thrown RuntimeException.
    Pipe<Buffer> kept = RecordParser.newDelimited("\n", publisher(null, "a\nb", "\nc\n")).pipe().endOnSuccess(false);
    kept.toAndAwait(ws);
    Pipe<Buffer> failing = RecordParser.newDelimited("\n", publisher(new IOException("boom"), "d\n")).pipe().endOnFailure(false);
    assertThrows(RuntimeException.class, () -> failing.to(ws).await().indefinitely());
    // endOnComplete(false) keeps the socket open on either outcome; toAndForget starts the pipe
    // without waiting and returns the pipe itself.
    Pipe<Buffer> neither = RecordParser.newDelimited("\n", publisher(null, "e", "\n")).pipe().endOnComplete(false);
    assertSame(neither, neither.toAndForget(ws));
    Pipe<Buffer> closed = RecordParser.newDelimited("\n", publisher(null, "f", "\n")).pipe();
    closed.close();
    // A pipe closed before to is called fails with a VertxException whose message is Pipe closed.
    VertxException closure = assertThrows(VertxException.class, () -> closed.toAndAwait(ws));
    assertEquals("Pipe closed", closure.getMessage());
    assertEquals(List.of("a", "b", "c", "d", "e", "f", "closed"), take(7));
  }
}
