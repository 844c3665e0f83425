/*
 * Unchecked exception carrying a message, a wrapped cause, or both, so callers need not declare
 * it.
 */
package com.bradevik;

public class GridApiException extends RuntimeException {

  public GridApiException(Throwable t) {
    super(t);
  }

  public GridApiException(String message) {
    super(message);
  }

  public GridApiException(String message, Throwable cause) {
    super(message, cause);
  }
}
