/*
 * Mutable description of a book information request: its type, book id, page, item id, sort, URL
 * and playback start. toString renders the fields as single-quoted JSON-like text, giving the type
 * as its enum ordinal.
 */
package belbedex.ibo.fm.belbedex.entity;

import belbedex.ibo.fm.belbedex.enums.RequestBookInfoType;

public class BookRequest{
    private RequestBookInfoType reqType = null;
    private String bookId = null;
    private int reqPage;
    private String reqItemId;
    private int bookSort;
    private String reqUrl;
    private int playTime; // 开始播放时间
    private boolean playing; // 是否播放

    public String getBookId() {
        return bookId;
    }

    public void setReqPage(int reqPage) {
        this.reqPage = reqPage;
    }

    public void setReqType(RequestBookInfoType reqType) {
        this.reqType = reqType;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getReqPage() {
        return reqPage;
    }

    public void setBookSort(int bookSort) {
        this.bookSort = bookSort;
    }

    public void setReqItemId(String reqItemId) {
        this.reqItemId = reqItemId;
    }

    public String getReqItemId() {
        return reqItemId;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public RequestBookInfoType getReqType() {

        return reqType;
    }

    public int getBookSort() {
        return bookSort;
    }

    public String getReqUrl() {
        return reqUrl;
    }

    @Override
    public String toString() {
        // reqType must be set first, because it starts null and ordinal() is called on it. With
        // bookId "b" and reqPage 2 the text begins { 'bookId':'b','reqPage':2, and any null string
        // prints as 'null'.
        return "{ 'bookId':'"+bookId+"','reqPage':"+reqPage+",'reqItemId':'"+reqItemId+"'," +
                "'reqType':"+reqType.ordinal()+",'bookSort':"+bookSort
                +",'playTime':"+playTime+",'isPlay':" + playing
                +",'reqUrl':'"+reqUrl+"'}";
    }
}
