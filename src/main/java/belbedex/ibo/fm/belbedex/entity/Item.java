/*
 * Serializable audio entry within a book: its ids, list position, page, play and download URLs,
 * and size. clone produces a new Item by copying each field through the setters, giving a shallow
 * copy whose strings are shared but whose fields can then be changed without touching the
 * original.
 */
package belbedex.ibo.fm.belbedex.entity;

import java.io.Serializable;

/**
 * 音频实体
 */
public class Item implements Serializable{

    private String bookId;
    private int index; // 在列表中的索引
    private String id; // 音频id
    private String name; // 音频名称
    private String audioPlayUrl; // 音频播放的url
    private int atPage; // 所在页
    private String resId; // 资源id
    private String size;
    private String audioDownloadUrl;

    /**
     * Builds the copy without super.clone, so it works although Item does not implement Cloneable;
     * a new field must be added here by hand, or clones will leave it at its default.
     */
    @Override
    public Object clone() {
        Item copy = new Item();
        copy.setName(this.getName());
        copy.setId(this.getId());
        copy.setAtPage(this.getAtPage());
        copy.setAudioDownloadUrl(this.getAudioDownloadUrl());
        copy.setAudioPlayUrl(this.getAudioPlayUrl());
        copy.setBookId(this.getBookId());
        copy.setIndex(this.getIndex());
        copy.setResId(this.getResId());
        copy.setSize(this.getSize());
        return copy;
    }

    public int getAtPage() {
        return atPage;
    }

    public String getAudioDownloadUrl() {
        return audioDownloadUrl;
    }

    public String getAudioPlayUrl() {
        return audioPlayUrl;
    }

    public String getBookId() {
        return bookId;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getResId() {
        return resId;
    }

    public String getSize() {
        return size;
    }

    public void setAtPage(int atPage) {
        this.atPage = atPage;
    }

    public void setAudioDownloadUrl(String downUrl) {
        this.audioDownloadUrl = downUrl;
    }

    public void setAudioPlayUrl(String playUrl) {
        this.audioPlayUrl = playUrl;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
