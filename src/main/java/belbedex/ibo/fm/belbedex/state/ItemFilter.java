/*
 * Predicate over an item and its index, returning true when the item matches.
 */
package belbedex.ibo.fm.belbedex.state;

import belbedex.ibo.fm.belbedex.entity.Item;

public interface ItemFilter {
    boolean matches(Item item, int index);
}
