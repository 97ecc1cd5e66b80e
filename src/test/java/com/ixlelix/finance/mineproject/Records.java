/*
 * Builds test preconditions by driving the app's own API calls through TestServer. It also reads
 * RecyclerView rows and lays out views the way a screen would, so list tests can check row text
 * without a device. funded chains its calls in a fixed order for one logged-in user. body turns
 * alternating key and value strings into the JSON request bodies those calls take. text and rows
 * read whatever adapter the list holds at the time of the call.
 */
package com.ixlelix.finance.mineproject;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixlelix.finance.TestServer;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.network.RequestBodyBuilder;

import okhttp3.RequestBody;

/** Test set-up through the app's own API calls, and reading list rows as the user sees them. */
final class Records {

    /**
     * Set as the pay password when the account is registered, then sent again with the tender in
     * funded.
     */
    static final String PAY_PWD = "pay123";

    private Records() {
    }

    /** A logged-in user with an opened account who charged 10000, withdrew 1000 and invested 1000 (12 months). */
    static void funded(String phone) {
        TestServer.login(phone);
        TestServer.data(ApiFactory.bankApi().registerAccountApi(body("realName", "张三", "idNo", "110101199001011234", "payPwd", PAY_PWD)));
        TestServer.data(ApiFactory.accountApi().getSftPage("3"));
        TestServer.data(ApiFactory.accountApi().getSftPage("4"));
        TestServer.data(ApiFactory.accountApi().recharge(body("amount", "10000")));
        TestServer.data(ApiFactory.accountApi().withdraw(body("amount", "1000")));
        TestServer.data(ApiFactory.accountApi().tender(body("borrowId", "4", "amount", "1000", "payPwd", PAY_PWD)));
    }

    /**
     * Arguments pair up as key, value, key, value, e.g. body("amount", "10000") puts one field. An
     * odd count throws ArrayIndexOutOfBoundsException on the last key, and no arguments give an
     * empty body.
     */
    static RequestBody body(String... kv) {
        RequestBodyBuilder b = new RequestBodyBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            b.put(kv[i], kv[i + 1]);
        }
        return b.toJsonBody();
    }

    static int rows(RecyclerView list) {
        // A list with no adapter yet counts as empty instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The text of view id in row position, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    static String text(RecyclerView list, int position, int id) {
        // Binds a fresh holder instead of reading on-screen children, so any position can be read
        // even when the list was never laid out or the row is off screen.
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    /** Lays the view out at 480 x height px, as a screen would. */
    static void lay(View v, int height) {
        // EXACTLY specs force this size whatever the view asks for; views such as RecyclerView
        // create their child rows only once measured and laid out.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, height);
    }
}
