/*
 * Holds one page of results for a MessageTypes query, together with the paging numbers the server
 * reports. The query is fixed at construction. The total, current page, page size and data are set
 * afterwards. hasMore compares how many items the pages so far cover with the total.
 */
package com.lanmenex.smartlife.user.message.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页消息: 所属查询类型、总数、当前页与每页条数
 */
public class MessageList<T> {

    private final MessageTypes types;
    private int total;
    private int curPage;
    private int pageCount;
    /**
     * Starts as an empty list, but setData can replace it with any list, including null.
     */
    private List<T> data = new ArrayList<>();

    public MessageList(MessageTypes types) {
        this.types = types;
    }

    public MessageTypes getTypes() {
        return types;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    /**
     * 服务器还有后续页
     */
    public boolean hasMore() {
        // Counts curPage times pageCount items as already covered. With 20 per page and a total of
        // 45, page 2 covers 40, which is less than 45, so it returns true. Page 3 covers 60, so it
        // returns false. With pageCount 0 it stays true while total is positive.
        return curPage * pageCount < total;
    }
}
