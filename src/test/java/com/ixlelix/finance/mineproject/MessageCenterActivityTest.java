/*
 * Exercises the message centre's notices, news and personal-message tabs against the stub server.
 * The comments helper creates personal messages on the server by having one account publish an
 * article and another comment on it, then logs the author back in. Tests open the activity, wait
 * until the tabs' adapters hold items, and read each on-screen row flattened to its visible texts
 * joined by "|". Paging is checked with eleven comments: ten on the first page and the eleventh
 * after scrolling to the end.
 */
package com.ixlelix.finance.mineproject;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlelix.finance.R;
import com.ixlelix.finance.TestServer;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.Interactive;
import com.ixlelix.finance.network.RequestBodyBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.ixlelix.finance.settings.PayPasswordTest.code;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message centre's three tabs against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @Before
    public void setUp() {
        // Every test starts from TestServer.start.
        TestServer.start();
    }

    /** author publishes an article and fan comments on it count times; author is logged in again. */
    private static void comments(String author, String fan, int count) {
        TestServer.login(author);
        code(ApiFactory.articleApi().publishArticle(new RequestBodyBuilder().put("content", "我的理财心得").put("type", "4").toJsonBody()));
        // A one-element array holds the list because the lambda cannot assign a local; the raw new
        // List[1] is needed since generic arrays cannot be created.
        List<Interactive>[] mine = new List[1];
        // doOnNext stores the author's first page of articles as the call runs through code.
        code(ApiFactory.articleApi().getMyArticles("1").doOnNext(r -> mine[0] = r.data));
        TestServer.login(fan);
        for (int i = 1; i <= count; i++) {
            // Every comment goes to the first article on that page, taken to be the one just
            // published.
            code(ApiFactory.articleApi().postComment(new RequestBodyBuilder().put("articleId", mine[0].get(0).articleId)
                    .put("content", "评论" + i).toJsonBody()));
        }
        // Logging the author in again makes the activity show the author's messages.
        TestServer.login(author);
    }

    private static RecyclerView list(MessageCenterActivity activity, int tab) {
        // Relies on the manager's fragment list being in tab order: 0 notices, 1 news, 2 personal.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(tab);
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    /** The rows on screen, each as its shown texts joined by "|". */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only children laid out on screen are read, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            rows.add(row.toString());
        }
        return rows;
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden view is skipped with all its children, so texts of gone or invisible parts
        // never enter the row.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // The separator goes before every text except the first, in depth-first child order.
            out.append(out.length() == 0 ? "" : "|").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void tabsListNoticesNewsAndPersonalMessages() {
        comments("13700090021", "13700090022", 1);
        MessageCenterActivity activity = Robolectric.setupActivity(MessageCenterActivity.class);
        // The three tabs load separately, so the wait lasts until all three have items.
        TestServer.await(() -> list(activity, 0).getAdapter().getItemCount() > 0
                && list(activity, 1).getAdapter().getItemCount() > 0 && list(activity, 2).getAdapter().getItemCount() > 0);
        assertEquals("注册成功,新手红包已发放", rows(list(activity, 0)).get(0));
        assertEquals("平台银行存管系统正式上线", rows(list(activity, 1)).get(0));
        List<String> personal = rows(list(activity, 2));
        assertEquals(1, personal.size());
        // The single personal row reads the fan's masked account, a timestamp, the comment text
        // and the article content, in that order; the row itself is the failure message.
        assertTrue(personal.get(0), personal.get(0).matches("137\\*\\*\\*\\*0022\\|[-0-9 :]+\\|评论了我:评论1\\|我的理财心得"));
    }

    @Test
    public void personalMessagesLoadTenAPageAndMoreAtTheEnd() {
        // Eleven comments make one more than the ten-row first page.
        comments("13700090023", "13700090024", 11);
        MessageCenterActivity activity = Robolectric.setupActivity(MessageCenterActivity.class);
        RecyclerView list = list(activity, 2);
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);
        // Scrolling past the end loads the eleventh message.
        list.scrollBy(0, 100000);
        TestServer.await(() -> list.getAdapter().getItemCount() == 11);
    }
}
