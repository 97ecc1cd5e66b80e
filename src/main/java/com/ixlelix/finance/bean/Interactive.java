/*
 * Holds one article-like entry with title, content, author, int counts for comments, reads and
 * likes, a liked flag and image strings.
 */
package com.ixlelix.finance.bean;

import java.util.List;

public class Interactive {

    public String content;
    public String createTime;
    public String articleId;
    public String title;
    public int commentCnt;
    public int weight;
    public int readCnt;
    public int likeCnt;
    public int type;
    public int status;
    public boolean liked;
    public String author;
    public String authorId;
    public List<String> imageList;
}
