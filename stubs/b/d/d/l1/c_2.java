// Stand-in for the ironSource SDK, an ad service (no ad server here), under the names this app
// calls: only those members. Nothing is served until the caller sets it.
package b.d.d.l1;

/** An error of the SDK. */
public class c_2 {
  private final String message;

  public c_2(String message) {
    this.message = message;
  }

  /** The error's message. */
  public String b() {
    return message;
  }
}
