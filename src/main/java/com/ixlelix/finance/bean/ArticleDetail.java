/*
 * Carries one article's details as public fields, mostly strings, including counts such as readCnt
 * and likeCnt, a liked flag, and a list of image strings.
 */
package com.ixlelix.finance.bean;

import java.util.List;

public class ArticleDetail {

    public String articleId;
    public String author;
    public String authorId;
    public String content;
    public String type;
    public String title;
    public String cver;
    public String cip;
    public String status;
    public String readCnt;
    public String likeCnt;
    public String commentCnt;
    public boolean liked;
    public String updateTime;
    public String createTime;
    public String weight;
    public List<String> imageList;
}
