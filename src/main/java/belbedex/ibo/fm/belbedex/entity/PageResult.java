package belbedex.ibo.fm.belbedex.entity;

import java.util.ArrayList;

/**
 * Result of one page load: a main list, a secondary sublist, a name, a count and a hasMore flag.
 * The lists and the name start null and hasMore false until set, and the stored lists are the
 * caller's own references.
 */
public class PageResult {

    private ArrayList list = null;

    private ArrayList subList = null;

    private String name = null;

    private int count;

    private boolean hasMore = false;

    public int getCount() {
        return count;
    }

    public PageResult() {

    }

    public void setCount(int c) {
        this.count = c;
    }

    public void setName(String n) {
        this.name = n;
    }

    public void setList(ArrayList list) {
        this.list = list;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getName() {
        return name;
    }

    public void setSubList(ArrayList items) {
        subList = items;
    }

    public ArrayList getList() {
        return list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public ArrayList getSubList() {
        return subList;
    }
}
