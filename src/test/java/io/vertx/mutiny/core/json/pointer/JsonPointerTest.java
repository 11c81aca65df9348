/*
 * Checks the wrapping JsonPointer against core Vert.x pointer behaviour: building pointers from
 * segments, parsing strings and URIs, comparing and navigating them, and reading and writing
 * JsonObject documents through them. Reads and writes go through two paths: the JSON shortcuts
 * (queryJson, writeJson) and the generic overloads that take ITERATOR. Both paths are expected to
 * give the same values. Each test builds its own pointers and documents, so the tests share only
 * the iterator.
 */
package io.vertx.mutiny.core.json.pointer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.net.URI;
import java.util.List;

import org.junit.jupiter.api.Test;

class JsonPointerTest {

  /**
   * Wraps the core JSON iterator so the generic query and write overloads walk JsonObject and
   * JsonArray the same way the JSON shortcuts do.
   */
  private static final JsonPointerIterator ITERATOR =
      new JsonPointerIterator(io.vertx.core.json.pointer.JsonPointerIterator.JSON_ITERATOR);

  @Test
  void buildsParsesAndComparesPointers() {
    // Each append adds segments at the end, whether it gets a string, an index, a list or another
    // pointer, so the result reads a, 1, b, c, d.
    JsonPointer pointer = JsonPointer.create().append("a").append(1).append(List.of("b", "c"))
        .append(JsonPointer.from("/d"));
    assertEquals("/a/1/b/c/d", pointer.toString());
    assertEquals(URI.create("#/a/1/b/c/d"), pointer.toURI());
    // parent is taken on a copy; the next assertion then checks that the original pointer still
    // ends in d.
    assertEquals(JsonPointer.from("/a/1/b/c"), pointer.copy().parent());
    assertNotEquals(JsonPointer.from("/a/1/b/c"), pointer);
    assertTrue(JsonPointer.from("/a/1").isParent(pointer));
    assertFalse(pointer.isParent(JsonPointer.from("/a/1")));
    assertTrue(JsonPointer.create().isRootPointer());
    assertFalse(pointer.isRootPointer());
    assertTrue(pointer.isLocalPointer());
    // A URI with a scheme and host gives a non-local pointer, whose fragment becomes the path and
    // whose remaining URI is kept apart.
    JsonPointer remote = JsonPointer.fromURI(URI.create("http://example.org/schema.json#/defs/x"));
    assertFalse(remote.isLocalPointer());
    assertEquals(URI.create("http://example.org/schema.json"), remote.getURIWithoutFragment());
    // A null delegate gives null rather than a wrapper around null.
    assertNull(JsonPointer.newInstance(null));
  }

  @Test
  void readsThroughAPointer() {
    JsonArray items = new JsonArray().add(new JsonObject().put("b", 7));
    JsonObject document = new JsonObject().put("a", items);
    JsonPointer pointer = JsonPointer.from("/a/0/b");
    assertEquals(7, pointer.queryJson(document));
    assertEquals("none", JsonPointer.from("/x").queryJsonOrDefault(document, "none"));
    assertEquals(7, pointer.queryJsonOrDefault(document, "none"));
    assertEquals(7, pointer.query(document, ITERATOR));
    assertEquals("none", JsonPointer.from("/x").queryOrDefault(document, ITERATOR, "none"));
    assertEquals(7, pointer.queryOrDefault(document, ITERATOR, "none"));
    // The trace lists every value visited, from the root document down to the target, so "/a/0/b"
    // yields four entries.
    assertEquals(List.of(document, items, items.getJsonObject(0), 7), pointer.tracedQuery(document, ITERATOR));
  }

  @Test
  void writesThroughAPointer() {
    JsonObject document = new JsonObject();
    assertEquals(document, JsonPointer.from("/a").writeJson(document, 1));
    // Without the create flag, writing under a missing "b" fails and gives null; the call below
    // passes true, so the intermediate object is built.
    assertNull(JsonPointer.from("/b/c").writeJson(document, 2));
    JsonPointer.from("/b/c").writeJson(document, 2, true);
    // The false flag does not matter here, because the parent of "/d" is the root, which exists.
    JsonPointer.from("/d").write(document, ITERATOR, 3, false);
    assertEquals(new JsonObject().put("a", 1).put("b", new JsonObject().put("c", 2)).put("d", 3), document);
  }
}
