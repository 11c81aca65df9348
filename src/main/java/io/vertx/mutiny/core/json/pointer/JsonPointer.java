/*
 * Wraps a core Vert.x JSON Pointer so Mutiny-style code can build, inspect, query and write
 * pointers. Each instance method unwraps any wrapper arguments, calls the same-named method on the
 * held delegate, and returns the result unchanged, rewrapped, or as this wrapper. The delegate is
 * the only state and is fixed at construction. The static factories build a core pointer and wrap
 * it, and equality and hashing defer to the delegate.
 */
package io.vertx.mutiny.core.json.pointer;

import io.smallrye.mutiny.vertx.MutinyDelegate;
import io.smallrye.mutiny.vertx.MutinyGen;
import io.smallrye.mutiny.vertx.TypeArg;

/**
 * Helper to resolve a <a href="https://tools.ietf.org/html/draft-ietf-appsawg-json-pointer-03">JSON Pointer</a>
 *
 * <p>
 * NOTE: This class has been automatically generated from the {@link io.vertx.core.json.pointer.JsonPointer original} non Mutiny-ified interface using Vert.x codegen.
 */

@MutinyGen(io.vertx.core.json.pointer.JsonPointer.class)
public class JsonPointer implements MutinyDelegate {

  /**
   * Holds a pair of functions, one wrapping a raw core pointer in a new wrapper (with a cast that
   * throws if the object has another type) and one unwrapping through getDelegate, for generic
   * code that converts between the two types.
   */
  public static final TypeArg<JsonPointer> __TYPE_ARG = new TypeArg<>(
    obj -> new JsonPointer((io.vertx.core.json.pointer.JsonPointer) obj),
    JsonPointer::getDelegate
  );


  /**
   * Every method reads this one field, and it is never reassigned after construction.
   */
  private final io.vertx.core.json.pointer.JsonPointer delegate;
  

  public JsonPointer(io.vertx.core.json.pointer.JsonPointer delegate) {
    this.delegate = delegate;
  }

  /**
   * Leaves the delegate null, so any later method call on this instance throws
   * NullPointerException when it dereferences getDelegate().
   */
  JsonPointer() {
    this.delegate = null;
  }

  /**
   * The cast throws ClassCastException if the argument is not a core JsonPointer; a null argument
   * is accepted and gives a null delegate.
   */
  public JsonPointer(Object delegate) {
    this.delegate = (io.vertx.core.json.pointer.JsonPointer)delegate;
  }

  public io.vertx.core.json.pointer.JsonPointer getDelegate() {
    return delegate;
  }
  public boolean isRootPointer() { 
    boolean ret = this.getDelegate().isRootPointer();
    return ret;
  }

  public boolean isLocalPointer() { 
    boolean ret = this.getDelegate().isLocalPointer();
    return ret;
  }

  public boolean isParent(JsonPointer child) { 
    // The child must be non-null because it is unwrapped before the call.
    io.vertx.core.json.pointer.JsonPointer _child = child.getDelegate();
    boolean ret = this.getDelegate().isParent(_child);
    return ret;
  }

  public String toString() { 
    String ret = this.getDelegate().toString();
    return ret;
  }

  public java.net.URI toURI() { 
    java.net.URI ret = this.getDelegate().toURI();
    return ret;
  }

  public java.net.URI getURIWithoutFragment() { 
    java.net.URI ret = this.getDelegate().getURIWithoutFragment();
    return ret;
  }

  /**
   * Ignores whatever the delegate's append returns and hands back this wrapper, so chained calls
   * keep working on the same delegate.
   */
  public JsonPointer append(String token) { 
    java.lang.String _token = token;
    this.getDelegate().append(_token);
    return this;
  }

  public JsonPointer append(int index) { 
    int _index = index;
    this.getDelegate().append(_index);
    return this;
  }

  public JsonPointer append(java.util.List<String> tokens) { 
    java.util.List<java.lang.String> _tokens = tokens;
    this.getDelegate().append(_tokens);
    return this;
  }

  public JsonPointer append(JsonPointer pointer) { 
    io.vertx.core.json.pointer.JsonPointer _pointer = pointer.getDelegate();
    this.getDelegate().append(_pointer);
    return this;
  }

  /**
   * Like append, returns this wrapper around the same delegate rather than wrapping the delegate's
   * result.
   */
  public JsonPointer parent() { 
    this.getDelegate().parent();
    return this;
  }

  public Object query(Object objectToQuery, JsonPointerIterator iterator) { 
    java.lang.Object _objectToQuery = objectToQuery;
    // The iterator wrapper is unwrapped here, so a null iterator throws before the delegate is
    // reached; the same holds in queryOrDefault, tracedQuery and write.
    io.vertx.core.json.pointer.JsonPointerIterator _iterator = iterator.getDelegate();
    java.lang.Object ret = this.getDelegate().query(_objectToQuery, _iterator);
    return ret;
  }

  public Object queryOrDefault(Object objectToQuery, JsonPointerIterator iterator, Object defaultValue) { 
    java.lang.Object _objectToQuery = objectToQuery;
    io.vertx.core.json.pointer.JsonPointerIterator _iterator = iterator.getDelegate();
    java.lang.Object _defaultValue = defaultValue;
    java.lang.Object ret = this.getDelegate().queryOrDefault(_objectToQuery, _iterator, _defaultValue);
    return ret;
  }

  public Object queryJson(Object jsonElement) { 
    java.lang.Object _jsonElement = jsonElement;
    java.lang.Object ret = this.getDelegate().queryJson(_jsonElement);
    return ret;
  }

  public Object queryJsonOrDefault(Object jsonElement, Object defaultValue) { 
    java.lang.Object _jsonElement = jsonElement;
    java.lang.Object _defaultValue = defaultValue;
    java.lang.Object ret = this.getDelegate().queryJsonOrDefault(_jsonElement, _defaultValue);
    return ret;
  }

  public java.util.List<Object> tracedQuery(Object objectToQuery, JsonPointerIterator iterator) { 
    java.lang.Object _objectToQuery = objectToQuery;
    io.vertx.core.json.pointer.JsonPointerIterator _iterator = iterator.getDelegate();
    java.util.List<Object> ret = this.getDelegate().tracedQuery(_objectToQuery, _iterator);
    return ret;
  }

  public Object write(Object objectToWrite, JsonPointerIterator iterator, Object newElement, boolean createOnMissing) { 
    java.lang.Object _objectToWrite = objectToWrite;
    io.vertx.core.json.pointer.JsonPointerIterator _iterator = iterator.getDelegate();
    java.lang.Object _newElement = newElement;
    boolean _createOnMissing = createOnMissing;
    // The returned object comes straight from the delegate and is not wrapped.
    java.lang.Object ret = this.getDelegate().write(_objectToWrite, _iterator, _newElement, _createOnMissing);
    return ret;
  }

  public Object writeJson(Object jsonElement, Object newElement) { 
    java.lang.Object _jsonElement = jsonElement;
    java.lang.Object _newElement = newElement;
    java.lang.Object ret = this.getDelegate().writeJson(_jsonElement, _newElement);
    return ret;
  }

  public Object writeJson(Object jsonElement, Object newElement, boolean createOnMissing) { 
    java.lang.Object _jsonElement = jsonElement;
    java.lang.Object _newElement = newElement;
    boolean _createOnMissing = createOnMissing;
    java.lang.Object ret = this.getDelegate().writeJson(_jsonElement, _newElement, _createOnMissing);
    return ret;
  }

  public JsonPointer copy() { 
    // Unlike append and parent, wraps the delegate's copy in a new wrapper, so the result holds a
    // different delegate from this one.
    io.vertx.mutiny.core.json.pointer.JsonPointer ret = new io.vertx.mutiny.core.json.pointer.JsonPointer(this.getDelegate().copy());
    return ret;
  }


  public static JsonPointer create() { 
    io.vertx.mutiny.core.json.pointer.JsonPointer ret = new io.vertx.mutiny.core.json.pointer.JsonPointer(io.vertx.core.json.pointer.JsonPointer.create());
    return ret;
  }

  public static JsonPointer from(String pointer) { 
    java.lang.String _pointer = pointer;
    io.vertx.mutiny.core.json.pointer.JsonPointer ret = new io.vertx.mutiny.core.json.pointer.JsonPointer(io.vertx.core.json.pointer.JsonPointer.from(_pointer));
    return ret;
  }

  public static JsonPointer fromURI(java.net.URI uri) {
    java.net.URI _uri = uri;
    io.vertx.mutiny.core.json.pointer.JsonPointer ret = new io.vertx.mutiny.core.json.pointer.JsonPointer(io.vertx.core.json.pointer.JsonPointer.fromURI(_uri));
    return ret;
  }

  public static JsonPointer newInstance(io.vertx.core.json.pointer.JsonPointer arg) {
    // Maps null to null so callers can wrap delegate results that may be absent.
    return arg != null ? new JsonPointer(arg) : null;
  }

  @Override
  public int hashCode() {
    // Throws NullPointerException when the delegate is null, as with the no-argument constructor.
    return delegate.hashCode();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact class check means an instance of a subclass never equals a plain wrapper, even
    // when both hold the same delegate.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    JsonPointer that = (JsonPointer) o;
    return delegate.equals(that.getDelegate());
  }
}
