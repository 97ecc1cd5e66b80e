/*
 * Tests the community tab and the screens it leads to: publishing with a picture, the category and
 * hot feeds, the article detail with comments, replies and likes, sharing, the photo viewer, and
 * the user's own topics. Most data is seeded through the app's own article API against the stub
 * server. The screens are then built with Robolectric and checked once their rows appear. until()
 * is the common wait; it advances the main looper 16 ms per round so RecyclerView layout passes
 * run. feed() walks the nested view pagers by fragment tag, and detailScreen builds the detail
 * screen with the extras a feed row sends.
 */
package com.ixlelix.finance.interactive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlelix.finance.Application;
import com.ixlelix.finance.MainActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.TestServer;
import com.ixlelix.finance.account.LoginActivity;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.Interactive;
import com.ixlelix.finance.bean.ReplayInfo;
import com.ixlelix.finance.fragment.InteractiveFragment;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community tab, article detail, publishing and my topics against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    @Before
    public void setUp() {
        // Each test starts its own stub server and then logs in under its own phone number.
        TestServer.start();
    }

    // ---- helpers ----

    /** Idles the main looper, 16 ms of clock a round so that layout passes run, until done. */
    private static void until(BooleanSupplier done) {
        // Each round advances the looper clock and then re-checks done, so frame callbacks and
        // short delayed posts run between checks.
        TestServer.await(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Consumes the next started intent and builds that activity from it, so the new screen
        // sees exactly the extras the app sent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Fragment page(FragmentManager fm, int position) {
        // The tag follows the support FragmentPagerAdapter's naming, android:switcher:<pager
        // id>:<position>, and the lookup gives null until that page exists.
        return fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    /** The community tab of the main screen, showing the outer tab (0 动态, 1 热门). */
    private static InteractiveFragment community(MainActivity main) {
        main.findViewById(R.id.tab_interactive).performClick();
        // Idles so the tab switch commits before the fragments are listed.
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InteractiveFragment) {
                return (InteractiveFragment) f;
            }
        }
        throw new AssertionError("no community tab");
    }

    /** The feed page of category under the outer tab, once its first rows are shown. */
    private static RecyclerView feed(InteractiveFragment community, int outer, int category) {
        ((ViewPager) community.getView().findViewById(R.id.viewpager)).setCurrentItem(outer);
        // The pager creates the outer page on a later layout pass, so the test waits for it.
        until(() -> page(community.getChildFragmentManager(), outer) != null);
        InteractiveSecondFragment second = (InteractiveSecondFragment) page(community.getChildFragmentManager(), outer);
        // The inner pager holds the categories; selecting one creates its page, whose list then
        // loads from the server.
        second.viewPager.setCurrentItem(category);
        until(() -> page(second.getChildFragmentManager(), category) != null);
        RecyclerView list = page(second.getChildFragmentManager(), category).getView().findViewById(R.id.recyclerView);
        // Rows appear only after the category's request has been answered.
        until(() -> list.getChildCount() > 0);
        return list;
    }

    private static View row(RecyclerView list, String title) {
        // Only rows attached to the list are searched, so a title scrolled out of view gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i), R.id.title))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Publishes as the logged-in user through the API (JSON) and gives the new article's id. */
    private static String publish(String title, String... images) {
        // The images are sent as a JSON list of file paths. The id is then read back as the first
        // of the user's own articles, which relies on the article just published being that first
        // entry.
        TestServer.data(ApiFactory.articleApi().publishArticle(new RequestBodyBuilder().put("type", "4").put("title", title)
                .put("content", "正文" + title).put("imageList", Arrays.asList(images)).toJsonBody()));
        return TestServer.data(ApiFactory.articleApi().getMyArticles("1")).get(0).articleId;
    }

    /** The detail screen of an article as the feed opens it, once the header is shown. */
    private static ArticleDetailActivity detail(String articleId) {
        return detailScreen(articleId).get();
    }

    private static ActivityController<ArticleDetailActivity> detailScreen(String articleId) {
        // These are the same extras a community feed row sends: the article id, the 理财交流 title and
        // type 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("articleId", articleId).putExtra("title", "理财交流").putExtra("type", "0");
        ActivityController<ArticleDetailActivity> screen = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup();
        ArticleDetailActivity activity = screen.get();
        // Child 0 is the header; a non-empty title shows that the article itself has loaded and
        // not just an empty header.
        until(() -> activity.recyclerView.getChildCount() > 0 && !text(header(activity), R.id.tv_title).isEmpty());
        return screen;
    }

    private static View header(ArticleDetailActivity activity) {
        return activity.recyclerView.getChildAt(0);
    }

    /** Opens the input sheet from the comment bar (or a reply row) and sends text. */
    private static void comment(View bar, String text) {
        bar.performClick();
        // The sheet is the latest dialog, the one the click just opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et)).setText(text);
        sheet.findViewById(R.id.tv_send).performClick();
    }

    private static String picture() throws IOException {
        File file = File.createTempFile("picked", ".png");
        // An 8 by 8 RGB PNG in a temp file is enough to stand as a picked picture.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /** A finger's tap, for views that hear taps by touch (PhotoView). */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point read as a tap; idling 500 ms lets a
        // single-tap callback fire once the double-tap wait has passed.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    // ---- jobs ----

    @Test
    public void publishFromTheFeedThenFindItInItsCategoryAndOpenIt() throws IOException {
        TestServer.login("13900100001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InteractiveFragment community = community(main);
        // Page 0 of the outer pager is the 动态 holder, which owns the publish button.
        InteractiveSecondFragment second = (InteractiveSecondFragment) page(community.getChildFragmentManager(), 0);
        second.ivPublish.performClick();
        // The dialog's money entry opens the publish form with typePosition 4.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_money).performClick();
        PublishActivity publish = next(main, PublishActivity.class);
        assertEquals("4", publish.getIntent().getStringExtra("typePosition"));
        publish.etTitle.setText("我的理财心得");
        publish.etContent.setText("定投三年的体会");
        publish.findViewById(R.id.tv_add_picture).performClick();
        // The picture button starts the picker for a result; answering that intent with one
        // LocalMedia stands in for a user's pick.
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        LocalMedia media = new LocalMedia();
        media.setPath(picture());
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The form adds one thumbnail for each picked picture.
        assertEquals(1, publish.llPictures.getChildCount());
        // The top-bar right icon submits the form, and the form finishes once the server accepts.
        publish.findViewById(R.id.rightImg).performClick();
        until(publish::isFinishing);

        // The new type-4 article is listed under category 4 of 动态.
        RecyclerView list = feed(community, 0, 4);
        until(() -> row(list, "我的理财心得") != null);
        View row = row(list, "我的理财心得");
        assertEquals("定投三年的体会", text(row, R.id.content));
        // The author is shown as the phone number with its middle digits masked.
        assertEquals("来源：139****0001", text(row, R.id.author));
        assertEquals("0条回复", text(row, R.id.like));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_single).getVisibility());
        Interactive stored = TestServer.data(ApiFactory.articleApi().getMyArticles("1")).get(0);
        // The stored image starts with data:image/, so the picture was sent as its contents rather
        // than as its file path.
        assertTrue(stored.imageList.get(0).startsWith("data:image/"));

        row.performClick();
        ArticleDetailActivity detail = next(main, ArticleDetailActivity.class);
        assertEquals(stored.articleId, detail.articleId);
        assertEquals("理财交流", detail.getIntent().getStringExtra("title"));
        assertEquals("0", detail.getIntent().getStringExtra("type"));
    }

    @Test
    public void detailShowsTheArticleAndTakesACommentAndLikes() {
        TestServer.login("13900100002");
        String id = publish("评论与点赞");
        // The article is new and opened once, so it shows one read and no likes.
        ArticleDetailActivity activity = detail(id);
        View header = header(activity);
        assertEquals("评论与点赞", text(header, R.id.tv_title));
        assertEquals("正文评论与点赞", text(header, R.id.tv_content));
        assertEquals("来源139****0002", text(header, R.id.tv_user));
        assertEquals("1阅读", text(header, R.id.tv_number));
        assertEquals("0人喜欢", text(header, R.id.tv_unlike));

        // The comment bar opens the input sheet, and the new comment becomes row 1 under the
        // header.
        comment(activity.rlText, "写得好");
        until(() -> activity.recyclerView.getChildCount() == 2);
        View reply = activity.recyclerView.getChildAt(1);
        assertEquals("写得好", text(reply, R.id.tv_content));
        assertEquals("139****0002评论", text(reply, R.id.tv_name));
        // The reply row spans the full width of the list.
        assertEquals(activity.recyclerView.getWidth(), reply.getWidth());
        List<ReplayInfo> held = TestServer.data(ApiFactory.articleApi().getComments(id, "1"));
        assertEquals("写得好", held.get(0).content);

        // Liking hides the unlike label, shows the like label and raises the count to 1.
        header.findViewById(R.id.tv_unlike).performClick();
        until(() -> header.findViewById(R.id.tv_like).getVisibility() == View.VISIBLE);
        assertEquals("1人喜欢", text(header, R.id.tv_like));
        assertEquals(View.GONE, header.findViewById(R.id.tv_unlike).getVisibility());

        TextView zan = reply.findViewById(R.id.tv_zan);
        zan.performClick();
        // Liking a comment sets its count to 1, switches its right-hand drawable to like_press,
        // and is stored on the server.
        until(() -> "1".equals(zan.getText().toString()));
        assertEquals(R.drawable.like_press, shadowOf(zan.getCompoundDrawables()[2]).getCreatedFromResId());
        assertTrue(TestServer.data(ApiFactory.articleApi().getComments(id, "1")).get(0).zan);
        activity.recyclerView.getAdapter().notifyDataSetChanged(); // rows bound again, as on scrolling back
        // Waits for the re-layout to finish so the rebound row is read, not the old one.
        until(() -> !activity.recyclerView.isLayoutRequested());
        TextView rebound = activity.recyclerView.getChildAt(1).findViewById(R.id.tv_zan);
        assertEquals("1", rebound.getText().toString());
        assertEquals(R.drawable.like_press, shadowOf(rebound.getCompoundDrawables()[2]).getCreatedFromResId());
        assertEquals("1人喜欢", text(header(activity), R.id.tv_like));

        comment(activity.rlText, "再说一句");
        // A second comment raises the comment count to 2 and the adapter to 3 items, and the
        // header keeps its liked state.
        until(() -> "2".equals(activity.tvNumber.getText().toString()));
        until(() -> activity.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, header(activity).findViewById(R.id.tv_like).getVisibility());
        assertEquals("1人喜欢", text(header(activity), R.id.tv_like));

        // Switches user before replying; a tap on a reply row's ll opens the sheet as a reply to
        // that comment's author.
        TestServer.login("13900100010");
        comment(activity.recyclerView.getChildAt(1).findViewById(R.id.ll), "同意");
        until(() -> activity.recyclerView.getAdapter().getItemCount() == 4);
        // The newest item sits at row 1 and names both the replier and the user replied to.
        until(() -> "139****0010回复139****0002".equals(text(activity.recyclerView.getChildAt(1), R.id.tv_name)));
        // A plain comment sent after a reply must not keep the reply target: the stored toUserName
        // is null, and the row reads as a comment.
        comment(activity.rlText, "补充一点");
        until(() -> activity.recyclerView.getAdapter().getItemCount() == 5);
        ReplayInfo plain = TestServer.data(ApiFactory.articleApi().getComments(id, "1")).get(0);
        assertEquals("补充一点", plain.content);
        assertNull(plain.toUserName);
        until(() -> "139****0010评论".equals(text(activity.recyclerView.getChildAt(1), R.id.tv_name)));
    }

    @Test
    public void shareOpensThePanelAndReportsThePickedPlatform() {
        TestServer.login("13900100003");
        ArticleDetailActivity activity = detail(publish("分享"));
        activity.ivShare.performClick();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // The share panel lists 5 platforms; picking item 2 shows the start toast and then the
        // success toast.
        assertEquals(5, panel.getListView().getCount());
        shadowOf(panel).clickOnItem(2);
        assertTrue(ShadowToast.showedToast("开始分享"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAGridImageOpensThePhotosAtThatPosition() throws IOException {
        TestServer.login("13900100004");
        // Three pictures and 15 comments fill two pages of comments, 10 and then 5.
        String id = publish("三张图", picture(), picture(), picture());
        for (int i = 1; i <= 15; i++) {
            TestServer.data(ApiFactory.articleApi().postComment(new RequestBodyBuilder().put("articleId", id)
                    .put("content", "评论" + i).toJsonBody()));
        }
        ActivityController<ArticleDetailActivity> screen = detailScreen(id);
        ArticleDetailActivity activity = screen.get();
        until(() -> activity.replies.size() == 10);
        activity.recyclerView.scrollBy(0, 100_000); // to the list's end: page 2
        until(() -> activity.replies.size() == 15);
        activity.recyclerView.scrollToPosition(0);
        // Back at the top the header is bound again, and its image grid may only appear on a later
        // pass.
        until(() -> header(activity).findViewById(R.id.entry) != null);
        ViewGroup grid = header(activity).findViewById(R.id.entry);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(3, grid.getChildCount());
        // Waits until the second image has loaded before tapping it.
        until(() -> ((ImageView) grid.getChildAt(1)).getDrawable() != null);
        // The grid images are PhotoViews that take taps through touch events, so tap() is used
        // rather than performClick.
        tap(grid.getChildAt(1));
        PhotoViewActivity photos = next(activity, PhotoViewActivity.class);
        // The viewer opens at the tapped index, 1, and its indicator counts from 1, giving 2/3.
        assertEquals(1, photos.viewPager.getCurrentItem());
        assertEquals("2/3", photos.tvIndicator.getText().toString());
        assertTrue(photos.viewPager.getChildAt(0) instanceof PhotoView);
        photos.viewPager.setCurrentItem(2);
        assertEquals("3/3", photos.tvIndicator.getText().toString());

        screen.pause().stop().start().resume(); // back from the photos: page 1 again, nothing repeated
        until(() -> activity.replies.size() == 10);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The reload must replace the replies and not append to them: 10 distinct comment ids, and
        // 11 adapter items counting the header.
        assertEquals(10, activity.replies.stream().map(r -> r.commentId).distinct().count());
        assertEquals(11, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void myTopicsListsOwnArticlesAndReloadsAfterPublishing() {
        TestServer.login("13900100005");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The centre icon of the community tab opens the user's own topics.
        community(main).getView().findViewById(R.id.iv_center).performClick();
        MyInteractiveCenterActivity center = next(main, MyInteractiveCenterActivity.class);

        center.findViewById(R.id.iv_right).performClick();
        // The advice entry opens the publish form with typePosition 5.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_advice).performClick();
        PublishActivity publish = next(center, PublishActivity.class);
        assertEquals("5", publish.getIntent().getStringExtra("typePosition"));
        publish.etTitle.setText("建议增加夜间模式");
        publish.etContent.setText("晚上看着刺眼");
        publish.findViewById(R.id.rightImg).performClick();
        until(publish::isFinishing);
        // The form finishes with result code 120, and passing that result to the topics screen
        // makes it reload its list.
        assertEquals(120, shadowOf(publish).getResultCode());
        shadowOf(center).receiveResult(publish.getIntent(), 120, null);
        until(() -> center.recyclerView.getChildCount() == 1);
        assertEquals("建议增加夜间模式", text(center.recyclerView.getChildAt(0), R.id.title));

        center.recyclerView.getChildAt(0).performClick();
        ArticleDetailActivity detail = next(center, ArticleDetailActivity.class);
        // When opened from the user's own topics, the detail screen is titled 我的话题.
        assertEquals("我的话题", detail.getIntent().getStringExtra("title"));
        until(() -> detail.recyclerView.getChildCount() > 0 && "建议增加夜间模式".equals(text(header(detail), R.id.tv_title)));
    }

    // ---- rules ----

    @Test
    public void aCategoryPageAsksForItsCategoryAndTheHotTabForHot() {
        // No login here, so the feeds show only the stub server's seeded articles.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        InteractiveFragment community = community(main);
        // Category 3 under 动态 holds exactly the two notices.
        RecyclerView notices = feed(community, 0, 3);
        assertEquals(2, notices.getChildCount());
        assertNotNull(row(notices, "系统维护公告"));
        assertNotNull(row(notices, "虚拟币使用规则调整公告"));
        // Outer tab 1 is 热门; its category 2 shows the media article first, and its second row
        // carries an image grid.
        RecyclerView media = feed(community, 1, 2);
        assertEquals("媒体关注互联网理财合规发展", text(media.getChildAt(0), R.id.title));
        assertEquals(View.VISIBLE, media.getChildAt(1).findViewById(R.id.entry).getVisibility());

        app.pause().stop().start().resume(); // back from an article: 热门 still showing
        ShadowLooper.idleMainLooper();
        // After the resume, both the pager and the tab strip must still be at 1.
        assertEquals(1, ((ViewPager) community.getView().findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(1, ((TabLayout) community.getView().findViewById(R.id.tablayout)).getSelectedTabPosition());
    }

    @Test
    public void anEmptyCommentIsRefused() {
        TestServer.login("13900100006");
        String id = publish("空评论");
        ArticleDetailActivity activity = detail(id);
        // Text of spaces alone counts as empty, so the toast shows and the server keeps no
        // comment.
        comment(activity.rlText, "   ");
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.null_pinlun), ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.data(ApiFactory.articleApi().getComments(id, "1")).isEmpty());
    }

    @Test
    public void aLoggedOutCommentGoesToLogin() {
        TestServer.login("13900100007");
        String id = publish("未登录");
        // Clears the stored login after publishing, so the detail screen opens logged out.
        Application.saveLoginInfo("", "");
        ArticleDetailActivity activity = detail(id);
        activity.rlText.performClick();
        assertEquals(activity.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLikedArticleShowsTheServersCountWhenOpenedAgain() {
        TestServer.login("13900100008");
        String id = publish("再次打开");
        View header = header(detail(id));
        header.findViewById(R.id.tv_unlike).performClick();
        until(() -> header.findViewById(R.id.tv_like).getVisibility() == View.VISIBLE);
        // A second user opening the same article sees the server's count of 1 under the unlike
        // label, and that user's like raises it to 2.
        TestServer.login("13900100009");
        View other = header(detail(id));
        assertEquals("1人喜欢", text(other, R.id.tv_unlike));
        other.findViewById(R.id.tv_unlike).performClick();
        until(() -> "2人喜欢".equals(text(other, R.id.tv_like)));
    }
}
