package belbedex.ibo.fm.belbedex.entity;

import java.util.ArrayList;

public class ListState {

    /**
     * In page, total and pageSize, -1 means not yet known. book, keyword and items start as null.
     */
    private Book book = null;
    private String keyword = null;
    private ArrayList items = null;
    private int page = -1;
    private int total = -1;
    /**
     * loading and finished start false and change only through their setters.
     */
    private boolean loading = false;
    private int pageSize = -1;
    private boolean finished = false;

    public ListState() {

    }

    public Book getBook() {
        return book;
    }

    public void setPage(int _page) {
        page = _page;
    }

    public void setBook(Book b) {
        book = b;
    }

    public void setKeyword(String k) {
        keyword = k;
    }

    public void setItems(ArrayList i) {
        items = i;
    }

    public void setLoading(boolean l) {
        loading = l;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setTotal(int t) {
        total = t;
    }

    public void setFinished(boolean f) {
        finished = f;
    }

    public ArrayList getItems() {
        return items;
    }

    public void setPageSize(int page_size) {
        pageSize = page_size;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public boolean isLoading() {
        return loading;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isFinished() {
        return finished;
    }

}
