package belbedex.ibo.fm.belbedex.entity;

public class TimedItem{
    long timestamp = -1;

    Item item = null;

    /**
     * The -1 default of timestamp is always overwritten by this constructor.
     */
    public TimedItem(long t, Item i) {
        timestamp = t;
        item = i;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Item getItem() {
        return item;
    }
}
