/*
 * Provides trace calls that do nothing, because every overload has an empty body.
 */
package pool;

public final class Tracer {

  public static void trace(String format) { }

  public static void traceEmpty() { }

  public static void trace(String format, Object arg) { }

  public static void trace(String format, Object arg, Object arg2, Object arg3) { }
}
