package belbedex.ibo.fm.belbedex.entity;

import android.graphics.Bitmap;

/**
 * 封面信息
 */
public class CoverInfo {

    private Bitmap cover;
    private String title;

    /**
     * There are no setters, so both values are fixed here. The bitmap is held by reference.
     */
    public CoverInfo(Bitmap bitmap, String t){
        this.cover = bitmap;
        this.title = t;
    }

    public Bitmap getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }
}
