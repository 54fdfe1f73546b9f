package player.util;

import com.google.gson.reflect.TypeToken;

/**
 * PlayListLoadThread calls getType() on this to get the type Gson parses the playlist into.
 */
class PlayListTypeToken extends TypeToken {
    final PlayListLoadThread owner;

    PlayListTypeToken(PlayListLoadThread owner) {
        super();
        this.owner = owner;
    }
}
