package io.smallrye.mutiny.vertx;

import io.vertx.core.Handler;

import java.util.function.Function;

/**
 * A Vert.x handler that maps each core event, typically to its wrapper, and hands the result on.
 *
 * @param <U> the type handed on
 * @param <T> the type of the core events
 */
public class DelegatingHandler<U, T> implements Handler<T> {

  private final Handler<U> handler;
  private final Function<T, U> mapper;

  public DelegatingHandler(Handler<U> handler, Function<T, U> mapper) {
    this.handler = handler;
    this.mapper = mapper;
  }

  @Override
  public void handle(T event) {
    handler.handle(mapper.apply(event));
  }
}
