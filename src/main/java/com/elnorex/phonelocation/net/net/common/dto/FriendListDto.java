/*
 * Form body for friendList: a page index set by callers and a fixed page size of 10.
 */
package com.elnorex.phonelocation.net.net.common.dto;

public class FriendListDto {
    private int pageIndex;
    private final int pageSize = 10;

    public FriendListDto setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }
}
