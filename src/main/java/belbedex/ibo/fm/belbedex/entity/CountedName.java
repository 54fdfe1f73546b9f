/*
 * Pairs a name and a title with an integer count; all three are set independently through setters
 * and default to null or zero.
 */
package belbedex.ibo.fm.belbedex.entity;

public class CountedName {
    private String name;
    private int count;
    private String title;

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
