/*
 * Lazily creates one shared SingletonHolder on the first getInstance call; the class lock stops
 * concurrent first calls from making two.
 */
package mlkit.encoders;

public final class SingletonHolder {
   public static SingletonHolder instance;

   public static synchronized SingletonHolder getInstance() {
      if (instance == null) {
         instance = new SingletonHolder();
      }

      return instance;
   }
}
