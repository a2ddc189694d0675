/*
 * Carries an optional RuntimeException cause. Unless AbstractFuture.generateCancellationCauses is
 * set, it also provides two shared instances with no cause.
 */
package futures;

public final class Cancellation {
  public static Cancellation causelessCancelled;
  public static Cancellation causelessInterrupted;
  public final RuntimeException cause;

  static {
      // When the flag is true, both shared fields stay null, so code that reads them gets null
      // instead of a reusable instance.
      if (AbstractFuture.generateCancellationCauses) {
        causelessCancelled = null;
        causelessInterrupted = null;
      } else {
        causelessCancelled = new Cancellation(false, null);
        causelessInterrupted = new Cancellation(true, null);
      }
  }

  /**
   * Only the cause is stored; the boolean argument does not affect the object.
   */
  public Cancellation(boolean z5, RuntimeException runtimeException) {
    this.cause = runtimeException;
  }
}
