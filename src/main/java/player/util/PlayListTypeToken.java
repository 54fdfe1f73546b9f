/*
 * Subclassing TypeToken keeps the ArrayList<Item> type argument at runtime, so Gson builds Item
 * objects instead of maps.
 */
package player.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import belbedex.ibo.fm.belbedex.entity.Item;

class PlayListTypeToken extends TypeToken<ArrayList<Item>> {
    final PlayListLoadThread owner;

    PlayListTypeToken(PlayListLoadThread owner) {
        super();
        this.owner = owner;
    }
}
