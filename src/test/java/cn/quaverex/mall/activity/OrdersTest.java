/*
 * Tests the order screen's tabs, paging, cancel, ship and tracking against the seeded orders.
 * Setup reuses BackOfficeTest.reset before and after each test, so each test starts with freshly
 * seeded orders and no user. orders logs in and opens the order screen from the home; tab switches
 * the pager and waits for the tab's first page; row creates and binds a holder directly to read
 * one order's texts and buttons.
 */
package cn.quaverex.mall.activity;

import static cn.quaverex.mall.Screens.click;
import static cn.quaverex.mall.Screens.next;
import static cn.quaverex.mall.Screens.started;
import static cn.quaverex.mall.Screens.toast;
import static cn.quaverex.mall.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.quaverex.mall.R;
import cn.quaverex.mall.adapter.OrderAdapter;
import cn.quaverex.mall.backend.MallServer;
import cn.quaverex.mall.fragment.OrderFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order lists by state, cancel, ship and tracking. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    @Before
    @After
    public void reset() {
        // The same backend restart and user clearing as the back-office tests.
        new BackOfficeTest().reset();
    }

    /** The order screen, opened from the home's order entry after a login. */
    static OrderAty orders() throws Exception {
        // Logs in through the login screen, then taps the home's order entry, which starts the
        // order screen.
        click(BackOfficeTest.loggedIn().findViewById(R.id.main_user_order));
        return next(OrderAty.class);
    }

    /** The tab's list, once its first page is in. */
    static OrderFragment tab(OrderAty orders, int tab) throws Exception {
        orders.pager.setCurrentItem(tab);
        // Runs the page change on the main looper so the tab's fragment is created and starts
        // loading.
        shadowOf(Looper.getMainLooper()).idle();
        // For a position already shown, instantiateItem hands back the fragment the pager holds.
        OrderFragment list = (OrderFragment) orders.pager.getAdapter().instantiateItem(orders.pager, tab);
        // The refresh spinner stops when the first page has arrived or failed.
        waitFor(() -> !list.refreshLayout.isRefreshing());
        return list;
    }

    static OrderAdapter.OrderVH row(OrderFragment list, int position) {
        // Binding a fresh holder gives any row's views, whether or not the list laid that row out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list.list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return (OrderAdapter.OrderVH) holder;
    }

    @Test
    public void tabsListTheirStatesWithTheirButtons() throws Exception {
        OrderAty orders = orders();
        OrderFragment all = tab(orders, 0);
        // Loads further pages until the adapter reports no more, so the All tab holds every seeded
        // order.
        all.onLoadMore(all.refreshLayout);
        waitFor(() -> !all.getAdapter().hasMore());
        assertEquals(5, all.getAdapter().getItemCount());
        // Expected row counts per tab: All has the five orders, and four state tabs follow with 2,
        // 1, 1 and 1.
        int[] rows = {5, 2, 1, 1, 1};
        for (int tab = 0; tab < 5; tab++) {
            OrderFragment list = tab(orders, tab);
            assertEquals(rows[tab], list.getAdapter().getItemCount());
            // Checks the last row of each tab.
            OrderAdapter.OrderVH row = row(list, rows[tab] - 1);
            if (tab > 0) {
                // On state tabs the row's state text equals the tab's title.
                assertEquals(orders.tabLayout.getTabAt(tab).getText(), row.state.getText().toString());
            }
            // Cancel shows only on tab 1, ship only on tab 2, tracking only on tabs 3 and 4.
            assertEquals(tab == 1, row.close.getVisibility() == View.VISIBLE);
            assertEquals(tab == 2, row.deliver.getVisibility() == View.VISIBLE);
            assertEquals(tab > 2, row.detail.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void failedRequestEndsTheRefresh() throws Exception {
        OrderFragment list = tab(orders(), 0);
        // With the backend stopped the refresh's request fails.
        MallServer.stop();
        list.refreshLayout.autoRefresh();
        waitFor(() -> !list.refreshLayout.isRefreshing());
        // A failed refresh ends the spinner and keeps the five rows already shown.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void cancelDropsTheOrderFromTheList() throws Exception {
        OrderFragment list = tab(orders(), 1);
        OrderAdapter.OrderVH row = row(list, 0);
        row.close.performClick();
        // The canceled order leaves the list, taking it from two rows to one.
        waitFor(() -> toast("订单已取消") && list.getAdapter().getItemCount() == 1);
        // The holder still points at the canceled order, so a second tap reaches the backend,
        // which refuses it.
        row.close.performClick();
        waitFor(() -> toast("当前订单状态不能取消"));
    }

    @Test
    public void shipSendsCourierAndNumberAndMovesTheOrder() throws Exception {
        OrderAty orders = orders();
        row(tab(orders, 2), 0).deliver.performClick();
        Intent intent = started(DeliverAty.class);
        // The ship button starts the ship screen with the order's id, 2003 here.
        assertEquals(2003L, intent.getLongExtra("id", 0));
        DeliverAty deliver = Robolectric.buildActivity(DeliverAty.class, intent).setup().get();
        // The courier names come from the backend; five are seeded.
        waitFor(() -> deliver.getDeliverNames().size() == 5);
        click(deliver.findViewById(R.id.deliver_submit));
        // An empty tracking number fails the check before any request.
        assertTrue(toast("物流单号与备注都不能为空"));
        deliver.num.setText("SF2000000009");
        click(deliver.findViewById(R.id.deliver_submit));
        // With a number but no courier, the submit is refused with this toast.
        waitFor(() -> toast("请选择物流公司"));
        deliver.deliverName.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The first courier is picked in the dialog's list, so the submit now goes out.
        click(deliver.findViewById(R.id.deliver_submit));
        waitFor(deliver::isFinishing);
        assertTrue(toast("发货成功"));
        // The shipped order has moved, so tab 3 now holds two orders instead of one.
        assertEquals(2, tab(orders, 3).getAdapter().getItemCount());
    }

    @Test
    public void trackingShowsTheShipmentsLines() throws Exception {
        row(tab(orders(), 3), 0).detail.performClick();
        ExpressDetailAty express = next(ExpressDetailAty.class);
        // The shipment's two tracking lines come from the backend.
        waitFor(() -> express.adapter.getItemCount() == 2);
        assertEquals("韵达快递", express.name.getText().toString());
        assertEquals("YD4000000004", express.num.getText().toString());
        // An order not shipped yet, and another account's shipped order: the server refuses, the screen
        // says so and stops refreshing.
        for (long id : new long[]{2003L, 1005L}) {
            ShadowToast.reset();
            ExpressDetailAty none = Robolectric.buildActivity(ExpressDetailAty.class,
                    new Intent().putExtra("id", id)).setup().get();
            waitFor(() -> toast("获取数据异常！") && !((SwipeRefreshLayout) none.refreshLayout).isRefreshing());
            // On the refusal the screen stays open and only reports the error.
            assertFalse(none.isFinishing());
        }
    }
}
