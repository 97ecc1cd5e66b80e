/*
 * Data holder for one page of user messages, read through getters; each ListBean carries only its
 * text content.
 */
package com.ixlelix.finance.bean;

import java.util.List;

/**
 * A page of news for the user (UserApi.getNews): list holds one entry per message.
 */
public class Message {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
