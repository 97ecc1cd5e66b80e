/*
 * Models home page data as one product plus lists of news, activities and articles, each a nested
 * class of public fields filled from outside. ActivityBean implements ImageCycleView.ImageItem by
 * returning its image string, so activity entries can be handed straight to that view. Every class
 * here defines toString by plain string concatenation, and the outer one nests the others through
 * List.toString.
 */
package com.ixlelix.finance.bean;

import com.ixlelix.finance.view.ImageCycleView;

import java.util.List;

public class FirstPageBean {

    public ProductBean product;
    public List<NewsBean> news;
    public List<ActivityBean> activity;
    public List<ArticleBean> article;

    /**
     * A null product or list prints as null; a list prints each element via its own toString, so
     * output grows with every item.
     */
    @Override
    public String toString() {
        return "FirstPageBean{" +
                "product=" + product +
                ", news=" + news +
                ", activity=" + activity +
                ", article=" + article +
                '}';
    }

    /**
     * Product summary; style, term, type and level are int codes this class does not interpret,
     * and amounts are doubles.
     */
    public static class ProductBean {

        public String borrowId;
        public String name;
        public int type;
        public double apr;
        public double percent;
        public double leftAmount;
        public int style;
        public int term;
        public String interestWay;
        public int level;
        public String repaymentSource;
        public String basicInfo;
        public String notice;

        /**
         * Prints lowest right after style even though the field is declared last, and prints
         * basicInfo before repaymentSource.
         */
        @Override
        public String toString() {
            return "ProductBean{" +
                    "borrowId='" + borrowId + '\'' +
                    ", name='" + name + '\'' +
                    ", type=" + type +
                    ", apr=" + apr +
                    ", percent=" + percent +
                    ", leftAmount=" + leftAmount +
                    ", style=" + style +
                    ", lowest=" + lowest +
                    ", interestWay='" + interestWay + '\'' +
                    ", level=" + level +
                    ", basicInfo='" + basicInfo + '\'' +
                    ", repaymentSource='" + repaymentSource + '\'' +
                    ", notice='" + notice + '\'' +
                    '}';
        }

        /**
         * Though declared after toString, this field is still read there, since field order does
         * not limit access within the class.
         */
        public double lowest;
    }

    /**
     * News item whose times are strings; toString prints both times before content.
     */
    public static class NewsBean {

        public String content;
        public String updateTime;
        public String createTime;

        @Override
        public String toString() {
            return "NewsBean{" +
                    "updateTime='" + updateTime + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }

    public static class ActivityBean implements ImageCycleView.ImageItem {

        @Override
        public String toString() {
            return "ActivityBean{" +
                    "updateTime=" + updateTime +
                    ", createTime=" + createTime +
                    ", activityId='" + activityId + '\'' +
                    ", name='" + name + '\'' +
                    ", url='" + url + '\'' +
                    ", image='" + image + '\'' +
                    ", type=" + type +
                    ", status=" + status +
                    ", weight=" + weight +
                    '}';
        }

        /**
         * Times are ints here, while ArticleBean keeps createTime as a long and updateTime as a
         * string.
         */
        public int updateTime;
        public int createTime;
        public String activityId;
        public String name;
        public String url;
        public String image;
        public int type;
        public int status;
        public int weight;

        /**
         * Returns image unchanged, so a null image gives the view a null URL.
         */
        @Override
        public String getImageUrl() {
            return image;
        }
    }

    /**
     * Article summary; its counts are ints, whereas ArticleDetail keeps the same counts as
     * strings.
     */
    public static class ArticleBean {

        public String updateTime;
        public long createTime;
        public String articleId;
        public String title;
        public String content;
        public int type;
        public int likeCnt;
        public int commentCnt;
        public int weight;
        public int readCnt;
        public int status;
        public boolean liked;
        public String author;
        public String authorId;
        public List<String> imageList;

        @Override
        public String toString() {
            return "ArticleBean{" +
                    "updateTime='" + updateTime + '\'' +
                    ", createTime=" + createTime +
                    ", articleId='" + articleId + '\'' +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", type=" + type +
                    ", likeCnt=" + likeCnt +
                    ", commentCnt=" + commentCnt +
                    ", weight=" + weight +
                    ", readCnt=" + readCnt +
                    ", status=" + status +
                    ", liked=" + liked +
                    ", author='" + author + '\'' +
                    ", authorId='" + authorId + '\'' +
                    ", imageList=" + imageList +
                    '}';
        }
    }
}
