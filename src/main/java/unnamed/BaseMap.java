/*
 * Holds an ordered run of key/value entries as a doubly linked chain of Node objects, from eldest
 * to newest, plus a count. The ascending and descending iterators walk from one end to the other
 * through next or previous links. The additions iterator reads eldest lazily and follows next one
 * step at a time, so it can see entries linked in after it was created. Each of the three iterator
 * methods records the iterator it returns in a weak map, so the map does not keep unused iterators
 * alive. equals compares sizes and then entries pairwise in order, and toString lists them eldest
 * first.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class BaseMap<K, V> implements Iterable<Map.Entry<K, V>> {

    private Node<K, V> eldest;
    private Node<K, V> newest;
    // Iterators handed out so far, held weakly
    private WeakHashMap<Object, Boolean> iterators = new WeakHashMap<>();
    private int size = 0;

    public int size() {
        return this.size;
    }

    public Iterator<Map.Entry<K, V>> descendingIterator() {
        BaseMap.DescendingIterator<K, V> iterator = new BaseMap.DescendingIterator(this.newest, this.eldest);
        this.iterators.put(iterator, false);
        return iterator;
    }

    public BaseMap<K, V>.AdditionsIterator iteratorWithAdditions() {
        BaseMap<K, V>.AdditionsIterator iterator = new AdditionsIterator();
        this.iterators.put(iterator, false);
        return iterator;
    }

    public Map.Entry<K, V> getEldest() {
        return this.eldest;
    }

    public Map.Entry<K, V> getNewest() {
        return this.newest;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        if (!(obj instanceof BaseMap)) return false;

        BaseMap map = (BaseMap) obj;
        // Different sizes end the comparison before either map is walked.
        if (this.size() != map.size()) {
            return false;
        }
        Iterator iterator1 = this.iterator();
        Iterator iterator2 = map.iterator();

        while (iterator1.hasNext() && iterator2.hasNext()) {

            Map.Entry<K, V> next1 = (Map.Entry<K, V>) iterator1.next();
            Object next2 = iterator2.next();


            // Returns false when exactly one entry is null or when the pair differs in key or
            // value, since Node.equals compares both.
            if ((next1 != null || next2 != null) && (next1 == null || !next1.equals(next2))) {
                return false;
            }
        }

        // Both iterators must be exhausted together for the maps to be equal.
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    @Override
    public
    @NonNull
    Iterator<Map.Entry<K, V>> iterator() {
        // Runs from eldest to newest, with newest as the inclusive stop node.
        BaseMap.AscendingIterator<K, V> iterator = new BaseMap.AscendingIterator(this.eldest, this.newest);
        this.iterators.put(iterator, false);
        return iterator;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator iterator = this.iterator();

        while (iterator.hasNext()) {
            // Produces text such as "[a=1, b=2]", because each Node prints as key=value.
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }

        builder.append("]");
        return builder.toString();
    }

    /**
     * Entries are read-only through the Map.Entry view, and equality needs both a matching key and
     * a matching value.
     */
    static class Node<K, V> implements Map.Entry<K, V> {
        @NonNull
        K key;
        @NonNull
        V value;
        BaseMap.Node<K, V> next;
        BaseMap.Node<K, V> previous;

        Node() {
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof BaseMap.Node)) {
                return false;
            } else {
                BaseMap.Node node = (BaseMap.Node) obj;
                // Calls equals on this key and value, so both are expected to be non-null.
                return (this.key.equals(node.key)) && this.value.equals(node.value);
            }
        }

        @Override
        @NonNull
        public K getKey() {
            return this.key;
        }

        @Override
        @NonNull
        public V getValue() {
            return this.value;
        }

        @Override
        public V setValue(V value) {
            // Always throws, so values cannot be changed through an iterator.
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return this.key + "=" + this.value;
        }
    }

    static class DescendingIterator<K, V> extends BaseMap.BaseIterator<K, V> {
        DescendingIterator(BaseMap.Node<K, V> start, BaseMap.Node<K, V> end) {
            super(start, end);
        }

        @Override
        BaseMap.Node<K, V> advance(BaseMap.Node<K, V> node) {
            return node.previous;
        }
    }

    static class AscendingIterator<K, V> extends BaseMap.BaseIterator<K, V> {
        AscendingIterator(BaseMap.Node<K, V> start, BaseMap.Node<K, V> end) {
            super(start, end);
        }

        @Override
        BaseMap.Node<K, V> advance(BaseMap.Node<K, V> node) {
            return node.next;
        }
    }

    /**
     * The cursor holds the node to return next. advance picks the direction, and end marks the
     * last node to visit.
     */
    abstract static class BaseIterator<K, V> implements Iterator {
        BaseMap.Node<K, V> end;
        BaseMap.Node<K, V> cursor;

        abstract BaseMap.Node<K, V> advance(BaseMap.Node<K, V> node);

        BaseIterator(BaseMap.Node<K, V> start, BaseMap.Node<K, V> end) {
            this.end = end;
            this.cursor = start;
        }

        private BaseMap.Node<K, V> nextNode() {
            // Stops when the cursor reaches end, so end itself is still returned. With nodes A, B,
            // C ascending, the calls return A, B and C, and then the cursor becomes null. A null
            // end also yields a single step.
            return this.cursor != this.end && this.end != null ? this.advance(this.cursor) : null;
        }

        public Map.Entry<K, V> nextEntry() {
            // Returns the current node before moving on, which makes hasNext a plain null check on
            // the cursor.
            BaseMap.Node<K, V> current = this.cursor;
            this.cursor = this.nextNode();
            return current;
        }

        @Override
        public boolean hasNext() {
            return this.cursor != null;
        }

        @Override
        public Object next() {
            return this.nextEntry();
        }

    }

    /**
     * It is an inner class, not static, so it reads the owning map's eldest at the first call
     * rather than when it is created.
     */
    class AdditionsIterator implements Iterator {
        private boolean beforeFirst;
        private BaseMap.Node<K, V> cursor;

        private AdditionsIterator() {
            this.beforeFirst = true;
        }

        public Map.Entry<K, V> nextEntry() {
            // The first call starts at whatever is eldest at that moment, which may be null for an
            // empty map.
            if (this.beforeFirst) {
                this.beforeFirst = false;
                this.cursor = BaseMap.this.eldest;
            } else {
                // After the end, next keeps returning null instead of throwing.
                this.cursor = this.cursor != null ? this.cursor.next : null;
            }

            return this.cursor;
        }

        @Override
        public boolean hasNext() {
            if (this.beforeFirst) {
                return BaseMap.this.eldest != null;
            } else {
                // Looks one link ahead of the cursor. After the cursor returns the last node B,
                // hasNext is false, but once a node C is linked after B, hasNext becomes true and
                // next returns C.
                return this.cursor != null && this.cursor.next != null;
            }
        }

        @Override
        public Object next() {
            return this.nextEntry();
        }
    }
}
