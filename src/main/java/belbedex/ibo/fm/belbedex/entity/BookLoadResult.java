/*
 * Holds one load outcome for a BookRequest: the book, an untyped ArrayList of loaded entries,
 * whether loading is complete, and the start position. The request is fixed at construction;
 * everything else is filled by setters and stays null, false or zero until set.
 */
package belbedex.ibo.fm.belbedex.entity;

import java.util.ArrayList;

public class BookLoadResult {
    private Book book;
    private ArrayList items;
    private boolean finished; // 是否已经全部加载完成
    private BookRequest request;
    private int position; // 从那一个位置开始加载的

    public BookLoadResult(BookRequest request) {
        this.request = request;
    }

    public int getPosition() {
        return position;
    }

    public void setBook(Book b) {
        book = b;
    }

    public void setItems(ArrayList lst) {
        items = lst;
    }

    public void setFinished(boolean b) {
        finished = b;
    }

    public Book getBook() {
        return book;
    }

    public ArrayList getItems() {
        return items;
    }

    public boolean isFinished() {
        return finished;
    }

    public BookRequest getRequest() {
        return request;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
