package belbedex.ibo.fm.belbedex.entity;

public class TimedItem{
    long seconds = -1;

    Item item = null;

    /**
     * The -1 default of seconds is always overwritten by this constructor.
     */
    public TimedItem(long seconds, Item i) {
        this.seconds = seconds;
        item = i;
    }

    public long getSeconds() {
        return seconds;
    }

    public Item getItem() {
        return item;
    }
}
