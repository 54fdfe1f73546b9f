/*
 * Plain holder for a piece of content's title, URL, cover, author and intro, all strings that stay
 * null until set; DataListener.onInfoLoaded delivers it.
 */
package belbedex.ibo.fm.belbedex.entity;

public class ContentInfo {

    private String title;

    private String url;


    /**
     * Kept as a string, not an image; CoverInfo is the type that carries a Bitmap.
     */
    private String cover;


    private String author;


    private String intro;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
