/*
 * Tests the JsonParser and RecordParser wrappers. Buffers are fed in directly or pulled from a
 * source stream. Modes switch mid-stream, flow is controlled with pause, fetch and resume, and
 * records are read by blocking iteration or by a Multi that honours demand. Failures and ends must
 * reach their handlers, and JSON events are piped to a write stream. publisher(failure, chunks)
 * gives a source that emits the chunks and then fails with the given throwable, or ends normally
 * when it is null. The assertions follow each push at once, so the parsers are expected to deliver
 * synchronously.
 */
package io.vertx.mutiny.core.parsetools;

import static io.vertx.mutiny.core.TestSupport.await;
import static io.vertx.mutiny.core.TestSupport.publisher;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.vertx.core.Future;
import io.vertx.core.Vertx;
import io.vertx.core.buffer.Buffer;
import io.vertx.core.parsetools.JsonEvent;
import io.vertx.mutiny.core.streams.ReadStream;
import io.vertx.mutiny.core.streams.StreamBase;
import io.vertx.mutiny.core.streams.WriteStream;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Flow;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;

class ParsersTest {

  /**
   * Produces "TYPE", then the field name and the value when present. For example, the field a
   * holding 1 gives "VALUE a 1", and the array opened under b gives "START_ARRAY b".
   */
  private static String label(JsonEvent event) {
    return event.type() + (event.fieldName() == null ? "" : " " + event.fieldName())
        + (event.value() == null ? "" : " " + event.value());
  }

  private static List<String> strings(Iterable<Buffer> records) {
    return StreamSupport.stream(records.spliterator(), false).map(Buffer::toString).collect(Collectors.toList());
  }

  @Test
  void turnsBuffersIntoJsonEvents() {
    List<String> events = new ArrayList<>();
    JsonParser parser = JsonParser.newParser();
    parser.handler(event -> events.add(label(event))).endHandler(() -> events.add("end"));
    // The chunks cut the text mid-object, so the parser has to carry partial input from one call
    // to the next.
    parser.write(Buffer.buffer("{\"a\":1,")).handle(Buffer.buffer("\"b\":[2,"));
    parser.accept(Buffer.buffer("3]} "));
    // In value mode each whole object or array arrives as one VALUE event holding its JSON, such
    // as {"c":{}}, instead of one event per token.
    parser.objectValueMode().arrayValueMode().handle(Buffer.buffer("{\"c\":{}} [4] "));
    // Switching back to event mode restores per-token events for what follows.
    parser.objectEventMode().arrayEventMode().handle(Buffer.buffer("[{}]"));
    // end flushes the parser and fires the end handler, which adds the final "end".
    parser.end();
    assertEquals(List.of("START_OBJECT", "VALUE a 1", "START_ARRAY b", "VALUE 2", "VALUE 3", "END_ARRAY", "END_OBJECT",
        "VALUE {\"c\":{}}", "VALUE [4]", "START_ARRAY", "START_OBJECT", "END_OBJECT", "END_ARRAY", "end"), events);
  }

  @Test
  void parsesJsonFromASource() {
    List<String> array = List.of("START_ARRAY", "VALUE 1", "VALUE 2", "VALUE 3", "VALUE 4", "VALUE 5", "END_ARRAY");
    assertEquals(array, StreamSupport.stream(JsonParser.newParser(publisher(null, "[1,2,", "3,4,5]")).toBlockingIterable()
        .spliterator(), false).map(ParsersTest::label).collect(Collectors.toList()));
    // The record parser turns chunks cut mid-object, such as {"a" followed by :2}, into whole
    // lines; the JSON parser in value mode then gives one VALUE per line.
    JsonParser fromStream = JsonParser.newParser(RecordParser.newDelimited("\n",
        publisher(null, "{\"a\":1}\n{\"a\"", ":2}\n{\"a\":", "3}\n")));
    assertEquals(List.of("VALUE {\"a\":1}", "VALUE {\"a\":2}", "VALUE {\"a\":3}"),
        fromStream.objectValueMode().toBlockingStream().map(ParsersTest::label).collect(Collectors.toList()));
    List<String> fetched = new ArrayList<>();
    // The parser is paused before any handler is set, so nothing flows until demand is given.
    JsonParser fetching = JsonParser.newParser(publisher(null, "[1,2,", "3,4,5]")).pause();
    fetching.handler(event -> fetched.add(label(event))).endHandler(() -> fetched.add("end"));
    // fetch(2) then fetch(1) release three events in total, which is why the first three labels
    // are expected.
    assertSame(fetching, fetching.fetch(2).fetch(1));
    assertEquals(array.subList(0, 3), fetched);
    // resume drains the rest of the source and then fires the end handler.
    assertSame(fetching, fetching.resume());
    assertEquals(String.join(",", array) + ",end", String.join(",", fetched));
    List<String> events = new ArrayList<>();
    JsonParser paused = JsonParser.newParser();
    assertSame(paused, paused.pause().handler(event -> events.add(label(event))).endHandler(() -> events.add("end")));
    // Input handled while paused is held back, so no event comes out yet.
    paused.handle(Buffer.buffer("[1,2,3]"));
    assertEquals(List.of(), events);
    paused.fetch(2);
    assertEquals(List.of("START_ARRAY", "VALUE 1"), events);
    // resume releases the remaining events, and end then adds "end".
    paused.resume().end();
    assertEquals(List.of("START_ARRAY", "VALUE 1", "VALUE 2", "VALUE 3", "END_ARRAY", "end"), events);
  }

  @Test
  void splitsBytesIntoRecords() {
    List<String> records = new ArrayList<>();
    Consumer<Buffer> output = record -> records.add(record.toString());
    RecordParser.newDelimited("\n", output).handle(Buffer.buffer("a\nb\n"));
    RecordParser.newDelimited(Buffer.buffer("|"), output).accept(Buffer.buffer("c|d|"));
    // A fixed size of 2 cuts "efgh" into "ef" and "gh".
    RecordParser.newFixed(2, output).handle(Buffer.buffer("efgh"));
    RecordParser switching = RecordParser.newDelimited(";");
    switching.setOutput(output);
    // "i" is emitted, but "j" has no delimiter yet and stays pending.
    switching.handle(Buffer.buffer("i;j"));
    // After the switch to size 1, the pending "j" and then "k" come out as one-byte records.
    switching.fixedSizeMode(1);
    switching.handle(Buffer.buffer("k"));
    switching.delimitedMode(Buffer.buffer("."));
    switching.handle(Buffer.buffer("l.m."));
    switching.delimitedMode("/");
    switching.handle(Buffer.buffer("n/"));
    RecordParser.newDelimited(Buffer.buffer("#")).handler(output).handle(Buffer.buffer("o#"));
    RecordParser.newFixed(1).handler(output).handle(Buffer.buffer("p"));
    // The three records pushed below are held while paused; fetch(1) releases only "q", and resume
    // releases "r" and "s".
    RecordParser paused = RecordParser.newDelimited("\n");
    assertSame(paused, paused.pause().handler(output));
    paused.handle(Buffer.buffer("q\nr\ns\n"));
    assertSame(paused, paused.fetch(1));
    assertEquals(List.of("a", "b", "c", "d", "ef", "gh", "i", "j", "k", "l", "m", "n", "o", "p", "q"), records);
    assertSame(paused, paused.resume());
    assertEquals(List.of("q", "r", "s"), records.subList(14, 17));
  }

  @Test
  void splitsRecordsFromASource() {
    String[] chunks = {"al", "pha\nbe", "ta\ngam", "ma\n"};
    assertEquals(List.of("alpha", "beta", "gamma"), strings(RecordParser.newDelimited("\n", publisher(null, chunks)).toBlockingIterable()));
    // The two-byte delimiter is split across chunks ("b;" then ";c"), and the trailing "d", which
    // has no delimiter, still comes out as a final record when the source ends.
    assertEquals(List.of("a", "b", "c", "d"), RecordParser.newDelimited(Buffer.buffer(";;"), publisher(null, "a;;b;", ";c;;", "d"))
        .toBlockingStream().map(Buffer::toString).collect(Collectors.toList()));
    // Fixed mode ignores newlines: the 18 bytes of text give six 3-byte records, newlines
    // included.
    assertEquals(List.of("alp", "ha\n", "bet", "a\ng", "amm", "a\n"), strings(RecordParser.newFixed(3, publisher(null, chunks)).toBlockingIterable()));
    // Forty records in three uneven chunks check that none is lost or mis-split at a chunk edge.
    List<String> numbers = IntStream.range(0, 40).mapToObj(String::valueOf).collect(Collectors.toList());
    String text = String.join("\n", numbers) + "\n";
    assertEquals(numbers, strings(RecordParser.newDelimited("\n",
        publisher(null, text.substring(0, 30), text.substring(30, 70), text.substring(70))).toBlockingIterable()));
    // The inner parser strips the newlines, so the outer one sees "i,j" followed by "k,", and "j"
    // and "k" join into one record.
    ReadStream<Buffer> lines = RecordParser.newDelimited("\n", publisher(null, "i,j\n", "k,\n"));
    assertEquals(List.of("i", "jk"), strings(RecordParser.newDelimited(",", lines).toBlockingIterable()));
    lines = RecordParser.newDelimited("\n", publisher(null, "l,m\n", "n,\n"));
    assertEquals(List.of("l", "mn"), strings(RecordParser.newDelimited(Buffer.buffer(","), lines).toBlockingIterable()));
    lines = RecordParser.newDelimited("\n", publisher(null, "op\n", "qr\n"));
    assertEquals(List.of("op", "qr"), strings(RecordParser.newFixed(2, lines).toBlockingIterable()));
  }

  @Test
  void toMultiKeepsBackPressure() {
    RecordParser parser = RecordParser.newDelimited("\n");
    List<String> records = new ArrayList<>();
    List<Flow.Subscription> subscriptions = new ArrayList<>();
    // The subscriber asks for one record up front, so only "a" of the three pushed records arrives
    // until it asks again.
    parser.toMulti().subscribe(new Flow.Subscriber<Buffer>() {
      @Override
      public void onSubscribe(Flow.Subscription subscription) {
        subscriptions.add(subscription);
        subscription.request(1);
      }

      @Override
      public void onNext(Buffer record) {
        records.add(record.toString());
      }

      @Override
      public void onError(Throwable failure) {
        records.add("error");
      }

      @Override
      public void onComplete() {
        records.add("complete");
      }
    });
    parser.handle(Buffer.buffer("a\nb\nc\n"));
    assertEquals(List.of("a"), records);
    subscriptions.get(0).request(1);
    assertEquals(List.of("a", "b"), records);
    // After cancel, even a resumed parser fed another record must deliver nothing to this
    // subscriber.
    subscriptions.get(0).cancel();
    parser.resume().handle(Buffer.buffer("d\n"));
    assertEquals(List.of("a", "b"), records);
  }

  @Test
  void failuresAndEndsReachTheHandlers() {
    List<String> seen = new ArrayList<>();
    // "{]" is invalid JSON, so its parse exception reaches the exception handler.
    JsonParser badJson = JsonParser.newParser().exceptionHandler(e -> seen.add(e.getClass().getSimpleName()));
    badJson.handler(event -> { }).handle(Buffer.buffer("{]"));
    // With a maximum record size of 4, five bytes with no delimiter overflow the limit and raise
    // an IllegalStateException.
    RecordParser tooLong = RecordParser.newDelimited("\n").maxRecordSize(4);
    assertSame(tooLong, tooLong.exceptionHandler(e -> seen.add(e.getClass().getSimpleName())).handler(record -> { }));
    tooLong.handle(Buffer.buffer("12345"));
    // The source emits "a" and then fails, so the record comes first, then "boom", and no end.
    RecordParser failing = RecordParser.newDelimited("\n", publisher(new IOException("boom"), "a\n"));
    failing.exceptionHandler(e -> seen.add(e.getMessage())).handler(record -> seen.add(record.toString()));
    // Source-backed parsers deliver as soon as the data handler is set, so the end and exception
    // handlers are installed before it.
    JsonParser ending = JsonParser.newParser(publisher(null, "[]"));
    ending.endHandler(() -> seen.add("end")).handler(event -> seen.add(event.type().name()));
    RecordParser fixed = RecordParser.newFixed(1, publisher(null, "b"));
    assertSame(fixed, fixed.endHandler(() -> seen.add("end")).handler(record -> seen.add(record.toString())));
    assertEquals(List.of("JsonParseException", "IllegalStateException", "a", "boom", "START_ARRAY", "END_ARRAY", "end", "b", "end"), seen);
  }

  @Test
  void pipesJsonEvents() throws Exception {
    List<String> written = new ArrayList<>();
    // Stands in for a core write stream: it records writes and the end, never reports a full
    // queue, and returns itself for every other call so chaining works.
    @SuppressWarnings("unchecked")
    io.vertx.core.streams.WriteStream<JsonEvent> core = (io.vertx.core.streams.WriteStream<JsonEvent>) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {io.vertx.core.streams.WriteStream.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "write":
              written.add(label((JsonEvent) args[0]));
              return Future.succeededFuture();
            case "end":
              written.add("end");
              return Future.succeededFuture();
            case "writeQueueFull":
              return false;
            default:
              return proxy;
          }
        });
    // Every call on this wrapper gives back the core stream, so the piping code reaches core
    // through whichever method it uses.
    @SuppressWarnings("unchecked")
    WriteStream<JsonEvent> sink = (WriteStream<JsonEvent>) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {WriteStream.class}, (proxy, method, args) -> core);
    // The await form blocks until the pipe has written every event and ended the stream.
    JsonParser.newParser(publisher(null, "[1]")).pipeToAndAwait(sink);
    Vertx vertx = Vertx.vertx();
    try {
      CompletableFuture<Void> piped = new CompletableFuture<>();
      // This pipe is started on a Vert.x context, and its completion feeds piped, which is waited
      // on for up to ten seconds.
      vertx.runOnContext(v -> JsonParser.newParser(publisher(null, "{}")).pipe().to(sink).subscribe().with(piped::complete));
      piped.get(10, TimeUnit.SECONDS);
    } finally {
      await(vertx.close());
    }
    assertEquals(List.of("START_ARRAY", "VALUE 1", "END_ARRAY", "end", "START_OBJECT", "END_OBJECT", "end"), written);
  }

  @Test
  void reportsFailuresThroughTheBaseInterface() {
    List<Throwable> errors = new ArrayList<>();
    io.vertx.core.parsetools.JsonParser core = io.vertx.core.parsetools.JsonParser.newParser();
    // Setting the handler through the base wrapper places it on the core parser, so the core
    // parser's own parse failure, an IOException, reaches it.
    StreamBase.newInstance(core).exceptionHandler(errors::add);
    core.handler(event -> { }).handle(Buffer.buffer("{]"));
    assertInstanceOf(IOException.class, errors.get(0));
    // Each wrapper factory gives null for a null delegate.
    assertNull(StreamBase.newInstance(null));
    assertNull(JsonParser.newInstance(null));
    assertNull(RecordParser.newInstance(null));
  }
}
