/*
 * Answers a request of type T with a PromiseLike that later yields a U; it can also throw an
 * Exception before any promise exists.
 */
package co.ixsario.overlord;

import co.ixsario.jpromise.PromiseLike;

public interface RequestHandler<T, U> {
  PromiseLike<U> onRequest(T request) throws Exception;
}
