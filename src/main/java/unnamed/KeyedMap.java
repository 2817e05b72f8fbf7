/*
 * Keeps its own HashMap from keys to BaseMap nodes and answers containsKey from that map alone.
 */
package unnamed;

import android.support.annotation.RestrictTo;

import java.util.HashMap;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class KeyedMap<K, V> extends BaseMap<K, V> {
    private HashMap<K, BaseMap.Node<K, V>> map = new HashMap<>();

    public boolean containsKey(K key) {
        return map.containsKey(key);
    }
}
