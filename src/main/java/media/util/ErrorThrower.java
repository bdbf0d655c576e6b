/*
 * Declares two deprecated callbacks named maybeThrowError, one taking an int.
 */
package media.util;

@Deprecated
public interface ErrorThrower {
  public abstract void maybeThrowError();

  public abstract void maybeThrowError(int i);
}
