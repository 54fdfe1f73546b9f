/*
 * Supplies the ordering for OrderedCache.sort. A key that is not an integer string makes parseInt
 * throw NumberFormatException out of the sort.
 */
package belbedex.ibo.fm.belbedex.util.download;

import java.util.Comparator;

// Orders keys that hold numeric strings by their integer value
class IndexComparator implements Comparator {
    final OrderedCache cache;

    IndexComparator(OrderedCache orderedCache) {
        super();
        cache = orderedCache;
    }

    public int compareIndices(String first, String second) {
        // For "9" and "10" this returns -1, so "9" sorts first, unlike string order.
        return Integer.parseInt(first) - Integer.parseInt(second);
    }

    @Override
    public int compare(Object first, Object second) {
        return compareIndices((String) first, (String) second);
    }

}
