/*
 * Keeps values in a map while a separate key list records their order, so entries can be read by
 * position as well as by key. put appends a key only the first time it is seen, so overwriting a
 * value keeps its place. remove drops the key from both structures, and sort reorders the list by
 * the keys' integer values. Most methods lock on the instance.
 */
package belbedex.ibo.fm.belbedex.util.download;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class OrderedCache {

    private IndexComparator comparator;

    private ArrayList keys;

    private HashMap values;

    public OrderedCache() {
        keys = new ArrayList();
        values = new HashMap();
    }

    public Object getAt(int index) {
        synchronized (this) {
            // Out-of-range indexes, such as -1 or size(), return null rather than throwing.
            if (index >= 0 && index < keys.size()) {
                String key = (String) keys.get(index);
                if (key != null) {
                    return values.get(key);
                }
            }
            return null;
        }
    }

    public synchronized void clear() {
        if (keys != null)
            keys.clear();
        if (values != null)
            values.clear();
    }

    public void put(String key, Object value) {
        // Null keys are ignored, so the key list never holds null.
        if (key == null)
            return;
        synchronized (this) {
            if (!values.containsKey(key))
                keys.add(key);
            values.put(key, value);
        }
    }

    public boolean containsKey(String key) {
        if (keys != null)
            return keys.contains(key);
        else
            return false;
    }

    public int size() {
        synchronized (this) {
            return values.size();
        }
    }

    public void remove(String key) {
        if (key == null)
            return;
        synchronized (this) {
            values.remove(key);
            keys.remove(key);
        }
    }

    public Object getFirst() {
        return getAt(0);
    }

    public Object get(String key) {
        if (key == null)
            return null;
        synchronized (this) {
            return values.get(key);
        }
    }

    public void sort() {
        synchronized (this) {
            if (comparator == null)
                comparator = new IndexComparator(this);
            Collections.sort(keys, comparator);
        }
    }
}
