/*
 * Attaches the second throwable to the first as a suppressed exception by looking up
 * Throwable.addSuppressed through reflection and invoking it.
 */
package mlkit.remote.internal;

import java.lang.reflect.Method;

public final class ThrowableUtil {
    public static void addSuppressed(Throwable th, Throwable th2) {
        try {
            Method declaredMethod = Throwable.class.getDeclaredMethod("addSuppressed", new Class[]{Throwable.class});
            declaredMethod.invoke(th, new Object[]{th2});
        } catch (Exception e) {
            // addSuppressed is unavailable here; the second throwable is dropped.
        }
    }
}
