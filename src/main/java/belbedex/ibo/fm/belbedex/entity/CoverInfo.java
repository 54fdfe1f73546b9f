/*
 * Immutable pairing of a decoded cover Bitmap with the id of the book it belongs to, both fixed at
 * construction.
 */
package belbedex.ibo.fm.belbedex.entity;

import android.graphics.Bitmap;

/**
 * 封面信息
 */
public class CoverInfo {

    private Bitmap cover;
    private String bookId;

    public CoverInfo(Bitmap bitmap, String bookId){
        this.cover = bitmap;
        this.bookId = bookId;
    }

    public Bitmap getCover() {
        return cover;
    }

    public String getBookId() {
        return bookId;
    }
}
