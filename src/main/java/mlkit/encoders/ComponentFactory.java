/*
 * Builds a ComponentImpl for each CacheKey requested through the LazyInstanceMap. Each one gets
 * the ML Kit application context, a ContextHolder that pairs that context with the key, the key's
 * name, and a SharedPrefManager instance fetched from MlKitContext.
 */
package mlkit.encoders;

import android.content.Context;
import com.google.mlkit.common.sdkinternal.LazyInstanceMap;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

public final class ComponentFactory extends LazyInstanceMap {
    /**
     * The marker is not stored, and the factory keeps no state of its own.
     */
    public ComponentFactory(ComponentFactoryMarker marker) {}

    @Override
    public final Object create(Object o) {
        ContextHolder holder;
        CacheKey key = (CacheKey)o;
        // Reads ComponentImpl's static state before the instance is built
        Object sharedState = ComponentImpl.sharedState;
        MlKitContext instance = MlKitContext.getInstance();
        Context applicationContext = MlKitContext.getInstance().getApplicationContext();
        holder = new ContextHolder(applicationContext, key);
        String name = key.getName();
        Context componentContext = instance.getApplicationContext();
        SharedPrefManager dependency = instance.get(SharedPrefManager.class);
        return new ComponentImpl(componentContext, dependency, holder, name);
    }
}
