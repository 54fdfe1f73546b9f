/*
 * Header information for a list of items: title, author, a count and a description, each a plain
 * field set and read on its own, defaulting to null or zero.
 */
package belbedex.ibo.fm.belbedex.entity;

/**
 * item基本信息
 */
public class ItemMeta {

    private String title; // 节目标题
    private String author; // 节目作者
    private int count; // 节目数量


    public String getTitle() {
        return title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String t) {
        title = t;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String a) {
        author = a;
    }

    public int getCount() {
        return count;
    }

    // 书籍介绍
    private String description;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

}
