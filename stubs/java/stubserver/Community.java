/*
 * Stand-in backend, community area: articles (seeded, and those users publish) by category (type 1 平台新闻,
 * 2 媒体报道, 3 平台公告, 4 理财交流, 5 建议反馈; 0 or none for all) and hot ("1": most read, liked and
 * commented first) or newest; one's own articles; detail (counts a read); comments and replies, paged; likes of an
 * article or a comment; the personal messages these produce for the author (type 1 liked your article, 2 liked
 * your comment, 3 replied to you, 4 commented on your article) and their unread count; the user's news (type 1
 * the user's own notices, type 2 the platform's news).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;
import stubserver.StubServer.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.map;
import static stubserver.StubServer.now;
import static stubserver.StubServer.page;

class Community {

    /** An article; its fields carry Interactive's names (ArticleDetail takes the same as text). */
    static class Article {
        String articleId;
        String title;
        String content;
        int type;
        String author;
        String authorId;
        List<String> imageList;
        long createTime;
        String updateTime;
        int readCnt;
        int likeCnt;
        int commentCnt;
        int weight;
        int status = 1;
        /** Seed only: days before the server's start that the article was written. */
        Integer daysAgo;
        transient Set<String> likers = new HashSet<>();
        transient List<Map<String, Object>> comments = new ArrayList<>();
    }

    private final StubServer s;
    private final List<Article> articles;
    /** Personal messages by the user they are for, newest last. */
    private final Map<String, List<Map<String, Object>>> messages = new LinkedHashMap<>();
    /** The platform's news, newest first (the home page's news line, user/news type 2). */
    final List<Map<String, Object>> news = new ArrayList<>();
    /** "commentId" to the ids of the users who liked it. */
    private final Map<String, Set<String>> commentLikers = new LinkedHashMap<>();

    Community(StubServer s) {
        this.s = s;
        articles = new ArrayList<>(Arrays.asList(s.fromSeed("articles", Article[].class)));
        for (Article a : articles) {
            a.articleId = s.id();
            a.createTime = now() - a.daysAgo * 86400L;
            a.updateTime = String.valueOf(a.createTime);
            a.daysAgo = null;
            a.imageList = a.imageList == null ? new ArrayList<>() : a.imageList;
        }
        for (JsonElement e : s.seed.getAsJsonArray("news")) {
            String time = String.valueOf(now() - e.getAsJsonObject().get("daysAgo").getAsInt() * 86400L);
            news.add(map("content", e.getAsJsonObject().get("content").getAsString(), "createTime", time, "updateTime", time));
        }
        s.route("GET", "article/list", this::list);
        s.route("GET", "article/mine", this::mine);
        s.route("GET", "article/detail", this::detail);
        s.route("POST", "article/publish", this::publish);
        s.route("GET", "article/comment/list", this::comments);
        s.route("POST", "article/comment", this::comment);
        s.route("POST", "article/zan", this::like);
        s.route("GET", "article/msg", this::personalMessages);
        s.route("GET", "article/msg/cnt", r -> map("cnt", inbox(r.user()).stream().filter(m -> (Integer) m.get("unread") == 1).count()));
        s.route("GET", "user/news", this::news);
    }

    private JsonObject out(Article a, User viewer) {
        JsonObject o = s.json(a).getAsJsonObject();
        o.addProperty("liked", viewer != null && a.likers.contains(viewer.userId));
        return o;
    }

    private Article article(String id) {
        for (Article a : articles) {
            if (a.articleId.equals(id)) {
                return a;
            }
        }
        throw new ApiError(FAIL, "文章不存在");
    }

    private List<JsonObject> out(List<Article> list, User viewer, int page) {
        List<JsonObject> out = new ArrayList<>();
        for (Article a : page(list, page, 10)) {
            out.add(out(a, viewer));
        }
        return out;
    }

    private List<Article> newestFirst() {
        List<Article> list = new ArrayList<>(articles);
        list.sort(Comparator.comparingLong((Article a) -> a.createTime).thenComparing(a -> Long.parseLong(a.articleId)).reversed());
        return list;
    }

    List<JsonObject> newest(User viewer, int count) {
        List<JsonObject> out = new ArrayList<>();
        for (Article a : newestFirst().subList(0, Math.min(count, articles.size()))) {
            out.add(out(a, viewer));
        }
        return out;
    }

    private Object list(Req r) {
        String type = r.q("type");
        List<Article> list = newestFirst();
        if (type != null && !type.isEmpty() && !type.equals("0")) {
            list.removeIf(a -> !String.valueOf(a.type).equals(type));
        }
        if ("1".equals(r.q("hot"))) {
            list.sort(Comparator.comparingInt((Article a) -> a.readCnt + a.likeCnt + a.commentCnt).reversed());
        }
        return out(list, r.viewer(), r.page());
    }

    private Object mine(Req r) {
        User u = r.user();
        List<Article> list = newestFirst();
        list.removeIf(a -> !u.userId.equals(a.authorId));
        return out(list, u, r.page());
    }

    private Object detail(Req r) {
        Article a = article(r.need("id"));
        a.readCnt++;
        return out(a, r.viewer());
    }

    /**
     * Users publish in 理财交流 (4) and 建议反馈 (5); the title defaults to the text's start. The fields come as
     * JSON or as a multipart form whose file parts are the pictures (kept as data: URLs).
     */
    private Object publish(Req r) {
        User u = r.user();
        List<String> pictures = new ArrayList<>();
        if (r.contentType != null && r.contentType.startsWith("multipart/")) {
            readForm(r, pictures);
        }
        String content = r.need("content");
        String type = r.need("type");
        if (!type.equals("4") && !type.equals("5")) {
            throw new ApiError(FAIL, "分类有误");
        }
        Article a = new Article();
        a.articleId = s.id();
        a.title = r.f("title") != null ? r.f("title") : content.substring(0, Math.min(20, content.length()));
        a.content = content;
        a.type = Integer.parseInt(type);
        a.author = u.name();
        a.authorId = u.userId;
        a.imageList = pictures;
        if (r.body.has("imageList") && r.body.get("imageList").isJsonArray()) {
            for (JsonElement e : r.body.getAsJsonArray("imageList")) {
                a.imageList.add(e.getAsString());
            }
        }
        a.createTime = now();
        a.updateTime = String.valueOf(a.createTime);
        articles.add(a);
        return null;
    }

    /** Puts a multipart form's text fields among r's body fields, and its file parts in pictures. */
    private static void readForm(Req r, List<String> pictures) {
        String text = new String(r.raw, StandardCharsets.ISO_8859_1);
        String boundary = "--" + r.contentType.substring(r.contentType.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : text.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) {
                continue;
            }
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(part.substring(0, head));
            if (part.substring(0, head).contains("filename=")) {
                pictures.add("data:" + (type.find() ? type.group(1) : "image/jpeg") + ";base64,"
                        + Base64.getEncoder().encodeToString(value));
            } else {
                r.body.addProperty(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    private Object comments(Req r) {
        Article a = article(r.need("id"));
        User viewer = r.viewer();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : a.comments) {
            Map<String, Object> o = new LinkedHashMap<>(c);
            Set<String> likers = commentLikers.get((String) c.get("commentId"));
            o.put("zanCnt", String.valueOf(likers.size()));
            o.put("zan", viewer != null && likers.contains(viewer.userId));
            out.add(0, o);
        }
        return page(out, r.page(), 10);
    }

    private Map<String, Object> comment(Article a, String commentId) {
        for (Map<String, Object> c : a.comments) {
            if (c.get("commentId").equals(commentId)) {
                return c;
            }
        }
        throw new ApiError(FAIL, "评论不存在");
    }

    /** A comment on the article, or with commentId a reply to that comment. */
    private Object comment(Req r) {
        User u = r.user();
        Article a = article(r.need("articleId"));
        String content = r.need("content");
        String commentId = r.f("commentId");
        Map<String, Object> c = map("commentId", s.id(), "articleId", a.articleId, "fromUid", u.userId,
                "fromUserName", u.name(), "fromUserLogo", u.avatarUrl, "content", content, "createTime", now(),
                "status", 1);
        if (commentId != null && !commentId.isEmpty()) {
            Map<String, Object> replied = comment(a, commentId);
            c.put("toUid", replied.get("fromUid"));
            c.put("toUserName", replied.get("fromUserName"));
            message(u, (String) replied.get("fromUid"), 3, content, (String) replied.get("content"), a, commentId);
        } else {
            c.put("toUid", a.authorId);
            message(u, a.authorId, 4, content, a.title, a, null);
        }
        a.comments.add(c);
        commentLikers.put((String) c.get("commentId"), new HashSet<>());
        a.commentCnt++;
        return null;
    }

    /** Likes the article, or with commentId that comment; once each. */
    private Object like(Req r) {
        User u = r.user();
        Article a = article(r.need("articleId"));
        String commentId = r.f("commentId");
        if (commentId == null || commentId.isEmpty()) {
            if (!a.likers.add(u.userId)) {
                throw new ApiError(FAIL, "已经赞过了");
            }
            a.likeCnt++;
            message(u, a.authorId, 1, "", a.title, a, null);
        } else {
            Map<String, Object> c = comment(a, commentId);
            if (!commentLikers.get(commentId).add(u.userId)) {
                throw new ApiError(FAIL, "已经赞过了");
            }
            message(u, (String) c.get("fromUid"), 2, "", (String) c.get("content"), a, commentId);
        }
        return null;
    }

    private void message(User from, String toUid, int type, String content, String toContent, Article a, String commentId) {
        if (toUid == null || toUid.equals(from.userId) || s.userById(toUid) == null) {
            return;
        }
        messages.computeIfAbsent(toUid, k -> new ArrayList<>()).add(map("id", s.id(), "type", type,
                "content", content, "toContent", toContent, "createTime", now(), "unread", 1, "fromUid", from.userId,
                "toUid", toUid, "toArticleId", a.articleId, "toCommentId", commentId,
                "fromUserName", from.name(), "fromUserLogo", from.avatarUrl));
    }

    private List<Map<String, Object>> inbox(User u) {
        return messages.getOrDefault(u.userId, new ArrayList<>());
    }

    /** Newest first, 10 a page; the messages given are read from then on. */
    private Object personalMessages(Req r) {
        List<Map<String, Object>> list = new ArrayList<>(inbox(r.user()));
        Collections.reverse(list);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : page(list, r.page(), 10)) {
            out.add(new LinkedHashMap<>(m));
            m.put("unread", 0);
        }
        return out;
    }

    /** type 1: the user's own notices; type 2: the platform's news (the home page's). */
    private Object news(Req r) {
        User u = r.user();
        List<Map<String, Object>> list;
        if ("1".equals(r.q("type"))) {
            list = new ArrayList<>(u.news);
            Collections.reverse(list);
        } else if ("2".equals(r.q("type"))) {
            list = news;
        } else {
            throw new ApiError(FAIL, "消息类型有误");
        }
        return map("list", page(list, r.page(), 10));
    }
}
