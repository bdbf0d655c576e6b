/*
 * Lazily creates one shared ComponentFactory and looks up components in it by CacheKey, holding
 * the class lock.
 */
package mlkit.encoders;

public final class SegmentationCache {
   public static ComponentFactory cache;

   public static synchronized ComponentImpl get(final CacheKey key) {
      if (cache == null) {
         cache = new ComponentFactory(null);
      }

      return (ComponentImpl)cache.get(key);
   }

   /**
    * Builds the fixed key "subject-segmentation" and calls get, re-entering the class lock it
    * already holds.
    */
   public static synchronized ComponentImpl getSubjectSegmentation(String name) {
      return get(CacheKey.builder("subject-segmentation").build());
   }
}
