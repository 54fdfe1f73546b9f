/*
 * Serializable record of a book or channel: identity, name, intro, cover, counts and dates, plus
 * an optional UserInfo. The two date setters also derive display strings that hold only the part
 * before the first space, and the show getters return an empty string while those are unset. clone
 * builds a new Book through the setters, so the display strings are derived again from the raw
 * dates, and the UserInfo reference is shared rather than copied.
 */
package belbedex.ibo.fm.belbedex.entity;

import java.io.Serializable;

/**
 * 图书信息
 */
public class Book implements Serializable{
    private String id; // book id
    private String name; // book name
    private String intro;
    private String headPortrait;

    private int channelId;
    private int episodes;
    private int bookIndex;
    private int downCount;

    private int sequence; // 排序方式

    private String albumUpdate;
    private String createdate;

    /**
     * Filled by setCreatedate and setAlbumUpdate, or set directly by the show setters; both
     * getters turn null into an empty string.
     */
    private String showCreatedateStr;
    private String showUpateStr;

    public int getChannelId() {
        return channelId;
    }
    private UserInfo userInfo;

    public Book(){}

    /**
     * Only id is set; every other field keeps its default.
     */
    public Book(String _id){
        id = _id;
    }

    /**
     * Copies through the setters without calling super.clone, so Book needs no Cloneable; a new
     * field must be added here by hand, or copies will keep its default.
     */
    @Override
    public Object clone(){
        Book copy = new Book();
        // Going through setAlbumUpdate and setCreatedate recomputes the display strings rather
        // than copying them, so a source date without a space leaves the copy's display string
        // empty even if the source had one set directly.
        copy.setAlbumUpdate(this.getAlbumUpdate());
        copy.setBookIndex(this.getBookIndex());
        copy.setChannelId(this.getChannelId());
        copy.setCreatedate(this.getCreatedate());
        copy.setDownCount(this.getDownCount());
        copy.setEpisodes(this.getEpisodes());
        copy.setHeadPortrait(this.getHeadPortrait());
        copy.setId(this.getId());
        copy.setIntro(this.getIntro());
        copy.setName(this.getName());
        copy.setSequence(this.getSequence());
        // Same UserInfo instance as the source, so a change to it shows in both books.
        copy.setUserInfo(this.getUserInfo());
        return copy;
    }

    public String getAlbumUpdate() {
        return albumUpdate;
    }

    public int getBookIndex() {
        return bookIndex;
    }

    public String getCreatedate() {
        return createdate;
    }

    public int getDownCount() {
        return downCount;
    }

    public int getEpisodes() {
        return episodes;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    public int getSequence() {
        return sequence;
    }

    public String getShowCreatedateStr() {
        return showCreatedateStr == null ? "" : showCreatedateStr;
    }

    public String getShowUpateStr() {
        return showUpateStr == null ? "" : showUpateStr;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setAlbumUpdate(String albumUpdate) {
        this.albumUpdate = albumUpdate;
        // A null value clears albumUpdate but leaves the previous showUpateStr in place.
        if(albumUpdate != null){
            try{
                // For a value like "day time", split gives two parts and showUpateStr becomes
                // "day"; a value without a space gives one part, so showUpateStr keeps whatever it
                // held before.
                String[] tmp = albumUpdate.split(" ");
                if(tmp != null && tmp.length>1){
                    showUpateStr = tmp[0];
                }
            } catch(Exception e){
                showUpateStr = albumUpdate;
            }
        }
    }

    /**
     * 电台当前貨集數
     */
    public void setBookIndex(int bookIndex) {
        this.bookIndex = bookIndex;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }



    /**
     * 创建时间
     */
    public void setCreatedate(String createdate) {
        this.createdate = createdate;
        if(createdate != null){
            try{
                String[] tmp = createdate.split(" ");
                // Same rule as setAlbumUpdate: only a value containing a space replaces
                // showCreatedateStr, using its first part.
                if(tmp != null && tmp.length>1){
                    showCreatedateStr = tmp[0];
                }
            } catch(Exception e){
                showCreatedateStr = createdate;
            }
        }
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    /**
     * 电台总集数
     */
    public void setEpisodes(int episodes) {
        this.episodes = episodes;
    }

    /**
     * 作者头像
     */
    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Unlike setCreatedate, stores the value unsplit in both the raw and the display field.
     */
    public void setShowCreatedateStr(String createdate) {
        this.createdate = createdate;
        this.showCreatedateStr = createdate;
    }

    /**
     * Unlike setAlbumUpdate, stores the value unsplit in both the raw and the display field.
     */
    public void setShowUpateStr(String albumUpdate) {
        this.albumUpdate = albumUpdate;
        this.showUpateStr = albumUpdate;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
