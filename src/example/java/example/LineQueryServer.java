/*
 * Serves JSON lines over TCP and queries them from a client inside one Vert.x instance. The server
 * splits each connection's bytes at newlines, parses each record as a JSON object, reads
 * /user/name with the pointer and writes the result plus a newline back. The client sends all
 * three lines first and queues the reply records. Replies pair with requests only because a single
 * connection keeps their order.
 */
package example;

import io.vertx.core.Vertx;
import io.vertx.core.buffer.Buffer;
import io.vertx.core.json.JsonObject;
import io.vertx.mutiny.core.json.pointer.JsonPointer;
import io.vertx.mutiny.core.net.NetServer;
import io.vertx.mutiny.core.parsetools.RecordParser;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The library's example: a TCP server answers each line it gets, a JSON object, with what the
 * pointer /user/name reads from it. A core NetClient sends a few lines and prints the answers.
 */
public class LineQueryServer {

  public static void main(String[] args) throws Exception {
    Vertx vertx = Vertx.vertx();
    try {
      JsonPointer pointer = JsonPointer.from("/user/name");
      NetServer server = NetServer.newInstance(vertx.createNetServer());
      server.connectHandler(socket -> socket.getDelegate().handler(RecordParser.newDelimited("\n", (Buffer line) -> {
        Object answer = pointer.queryJson(new JsonObject(line));
        socket.getDelegate().write(answer + "\n");
      })));
      // Port 0 lets the system pick a free port, and actualPort reads it back for the client.
      server = server.listenAndAwait(0, "127.0.0.1");

      List<String> lines = List.of(
          "{\"user\":{\"name\":\"Ada\"}}",
          "{\"user\":{\"name\":\"Linus\",\"id\":2}}",
          "{\"user\":{}}");
      BlockingQueue<String> answers = new LinkedBlockingQueue<>();
      io.vertx.core.net.NetSocket client = vertx.createNetClient()
          .connect(server.actualPort(), "127.0.0.1")
          .toCompletionStage().toCompletableFuture().get(10, TimeUnit.SECONDS);
      client.handler(RecordParser.newDelimited("\n", (Buffer answer) -> answers.add(answer.toString())));
      for (String line : lines) {
        client.write(line + "\n");
      }
      for (String line : lines) {
        // The third line's user has no name; string concatenation turns a null answer into the
        // text null, and poll also yields null if no reply comes within 10 seconds.
        System.out.println(line + " -> " + answers.poll(10, TimeUnit.SECONDS));
      }
      client.close();
      server.closeAndAwait();
    } finally {
      vertx.close().toCompletionStage().toCompletableFuture().get(10, TimeUnit.SECONDS);
    }
  }
}
