package belbedex.ibo.fm.belbedex.util.download;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Maps string keys to values and also keeps the keys in a list, so entries can be read by position
 * as well as by key.
 */
public class OrderedCache {

    private IndexComparator comparator;

    private ArrayList keys;

    private HashMap values;

    public OrderedCache() {
        keys = new ArrayList();
        values = new HashMap();
    }

    /**
     * An index out of range returns null instead of throwing.
     */
    public Object getAt(int i) {
        synchronized (this) {
            if (i >= 0 && i < keys.size()) {
                String s = (String) keys.get(i);
                if (s != null) {
                    return values.get(s);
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

    public void put(String s, Object obj) {
        if (s == null)
            return;
        synchronized (this) {
            // A repeated key replaces the value but keeps its original position.
            if (!values.containsKey(s))
                keys.add(s);
            values.put(s, obj);
        }
    }

    public boolean containsKey(String s) {
        if (keys != null)
            return keys.contains(s);
        else
            return false;
    }

    public int size() {
        synchronized (this) {
            return values.size();
        }
    }

    public void remove(String s) {
        if (s == null)
            return;
        synchronized (this) {
            values.remove(s);
            keys.remove(s);
        }
    }

    public Object getFirst() {
        return getAt(0);
    }

    public Object get(String s) {
        if (s == null)
            return null;
        synchronized (this) {
            return values.get(s);
        }
    }

    /**
     * Every key must parse as an int, or sort throws NumberFormatException.
     */
    public void sort() {
        synchronized (this) {
            if (comparator == null)
                comparator = new IndexComparator(this);
            Collections.sort(keys, comparator);
        }
    }
}
