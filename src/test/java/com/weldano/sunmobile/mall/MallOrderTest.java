/*
 * Drives the mall's gift screens against the stub server as a signed-in user, then reads the
 * server's order records and credit balances to check what each action changed. The gift screen's
 * four tabs are filtered by order state, and a tap on a row opens the comment screen, the order
 * detail or the goods list. The order detail's buttons follow the order's state and lead to paying
 * with credits, cancelling or confirming receipt. The per-goods comment screen updates the order
 * line, the order and the goods' public comment list. Every test starts signed in through the
 * @Before method, and the payment-refusal test switches to the second account.
 */
package com.weldano.sunmobile.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.model.app.mall.GoodsEntity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mall: my gifts (orders), order detail, pay with credits, cancel, receipt, comment. */
public class MallOrderTest extends AppTestBase {

    /**
     * Runs before each test, so every test begins signed in as the first account unless it signs
     * in again.
     */
    @Before
    public void signIn() {
        login("zhangsan", "123456");
    }

    /**
     * Reads the order's record from the stub server at the time of the call, so a check made after
     * an action sees the state the app left behind.
     */
    private static JsonObject order(int orderId) {
        return server.find("orders", "orderId", orderId);
    }

    /**
     * The detail screen needs only the order id in its intent and loads everything else itself.
     */
    private MallOrderDetailActivity detail(int orderId) {
        return start(MallOrderDetailActivity.class, new Intent().putExtra("orderId", orderId));
    }

    @Test
    public void giftTabsListOrdersByStateAndOpenThem() {
        MallGiftActivity a = start(MallGiftActivity.class, new Intent());
        // Tab 0 holds every order, 8 of them. Tabs 1, 2 and 3 each hold the 2 orders in their own
        // state.
        assertEquals(8, list(showPage(a, 0)).getAdapter().getCount());
        ListView toPay = list(showPage(a, 1));
        assertEquals(2, toPay.getAdapter().getCount());
        assertEquals("U盘 64G", rowText(toPay, 0, R.id.tv_goods_name));
        assertEquals(str(R.string.mall_state_pay), rowText(toPay, 0, R.id.tv_goods_state));
        assertEquals(2, list(showPage(a, 2)).getAdapter().getCount());
        ListView toComment = list(showPage(a, 3));
        assertEquals(2, toComment.getAdapter().getCount());
        // a single-goods order to comment opens the comment screen, one to pay its detail
        toComment.performItemClick(null, 1, 1);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MallGoodsCommentActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(455, i.getIntExtra("orderId", 0));
        toPay.performItemClick(null, 1, 1);
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(MallOrderDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(451, i.getIntExtra("orderId", 0));
        // a tap on the image strip of a multi-goods order to comment opens its goods, once,
        // also after the row was bound again (as scrolling and refreshes do)
        View strip = toComment.getAdapter().getView(0, null, toComment);
        strip = toComment.getAdapter().getView(0, strip, toComment);
        // The row must be measured and laid out before the touch, or the strip has no size and a
        // touch at 10,10 lands on nothing.
        strip.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        strip.layout(0, 0, 480, strip.getMeasuredHeight());
        View rv = strip.findViewById(R.id.rv_image_include);
        // A down and an up at the same point, 10 ms apart, make one tap on the strip.
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(MallOrderGoodsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(456, i.getIntExtra("orderId", 0));
        // Order 456 has two goods, and both are passed to the goods screen as the list extra.
        assertEquals(2, ((ArrayList<?>) i.getSerializableExtra("GoodsList")).size());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void orderDetailMenuFollowsState() {
        MallOrderDetailActivity a = detail(451);
        // The order code is built into a format string resource, so the text is compared against
        // that resource filled in.
        assertEquals(str(R.string.mall_order_code, "20240451451"), text(a, R.id.tv_order_num));
        assertEquals("张三", text(a, R.id.tv_consign_name));
        // 120 is the credit price shown for order 451. It is taken from the balance when the order
        // is paid.
        assertEquals("120", text(a, R.id.mall_tv_sunm));
        // Order 451 is unpaid, so it offers cancel and its main button reads as the pay action.
        assertTrue(a.findViewById(R.id.tv_cancel_order).isShown());
        assertEquals(str(R.string.mall_immediately_change), text(a, R.id.tv_immediately_change));
        a = detail(453);
        // Order 453 can no longer be cancelled, and its main button becomes confirm receipt.
        assertTrue(!a.findViewById(R.id.tv_cancel_order).isShown());
        assertEquals(str(R.string.mall_state_sure_get), text(a, R.id.tv_immediately_change));
        assertEquals(str(R.string.mall_state_cancel), text(detail(457), R.id.tv_immediately_change));
        // Order 455 shows no action bar at all.
        assertTrue(!detail(455).findViewById(R.id.ll_order_menu).isShown());
    }

    @Test
    public void payWithCreditsThenSuccessScreen() {
        MallOrderDetailActivity a = detail(451);
        click(a, R.id.tv_immediately_change);
        // Paying goes through a confirmation popup. Only its confirm button sends the payment.
        clickPopup(R.id.tv_sure_dialog);
        assertEquals("兑换成功", toast());
        assertEquals(1, order(451).get("status").getAsInt());
        // The balance goes from 500, which the cancel test still finds untouched, to 380, that is
        // 500 less the 120 on the detail screen.
        assertEquals(380, credits(1));
        assertTrue(a.isFinishing());
        // The detail screen finishes itself and hands over to a success screen that names the paid
        // order.
        Activity ok = next(a);
        assertEquals(str(R.string.mall_change_desc, "20240451451"), text(ok, R.id.tv_pay_desc));
        ListView lv = list(ok);
        assertEquals(4, rowCount(lv));
        lv.performItemClick(null, 1, 1);
        // Tapping row 1 of the success screen's list opens a goods screen carrying a real goods
        // id.
        assertTrue(shadowOf(ok).getNextStartedActivity().getIntExtra("goodsId", 0) > 0);
    }

    @Test
    public void payRefusedWhenCreditsShort() {
        // The second account has 80 credits, too few for order 459.
        login("lisi", "654321");
        MallOrderDetailActivity a = detail(459);
        click(a, R.id.tv_immediately_change);
        clickPopup(R.id.tv_sure_dialog);
        assertEquals("积分不足", toast());
        // A refused payment leaves both the order status and the balance as they were.
        assertEquals(0, order(459).get("status").getAsInt());
        assertEquals(80, credits(2));
        // the refused order can still be cancelled
        click(a, R.id.tv_cancel_order);
        clickPopup(R.id.tv_sure_dialog);
        assertEquals(3, order(459).get("status").getAsInt());
    }

    @Test
    public void cancelAndConfirmReceipt() {
        MallOrderDetailActivity a = detail(452);
        click(a, R.id.tv_cancel_order);
        clickPopup(R.id.tv_sure_dialog);
        // Cancelling order 452 sets status 3. The balance stays at 500 because this order was
        // never paid.
        assertEquals(3, order(452).get("status").getAsInt());
        assertTrue(a.isFinishing());
        assertEquals(500, credits(1));
        a = detail(453);
        // Confirming receipt takes no popup: the single tap is enough to set status 2 and close
        // the screen.
        click(a, R.id.tv_immediately_change);
        assertEquals("已确认收货", toast());
        assertEquals(2, order(453).get("status").getAsInt());
        assertTrue(a.isFinishing());
    }

    @Test
    public void commentAGoodsOfAnOrder() {
        // Builds the same serializable goods list that the gift screen passes, straight from order
        // 456's record.
        ArrayList<GoodsEntity> goods = new ArrayList<>();
        for (JsonElement e : order(456).getAsJsonArray("goods")) {
            goods.add(new Gson().fromJson(e, GoodsEntity.class));
        }
        Activity list = start(MallOrderGoodsActivity.class,
                new Intent().putExtra("GoodsList", goods).putExtra("orderId", 456));
        ListView lv = list(list);
        // Row 1 is the second goods of the order, the one whose comment status is checked below.
        lv.performItemClick(null, 1, 1);
        Activity a = next(list);
        assertEquals("U盘 64G", text(a, R.id.tv_goods_name));
        click(a, R.id.tv_cart_convert);
        // Submitting with an empty comment only shows the hint toast and sends nothing.
        assertEquals(str(R.string.hint_comment_null), toast());
        type(a, R.id.et_comment_content, "很好用");
        // Turns on anonymous posting before the submit.
        click(a, R.id.tv_anonymity_submit);
        click(a, R.id.tv_cart_convert);
        assertEquals("评价成功", toast());
        assertTrue(a.isFinishing());
        JsonObject line = order(456).getAsJsonArray("goods").get(1).getAsJsonObject();
        // Commenting marks just that goods line as commented, and the order moves to status 4.
        assertEquals(1, line.get("commentStatus").getAsInt());
        assertEquals(4, order(456).get("status").getAsInt());
        // The goods list that is still open shows the new state in the same row, so it re-reads
        // after the comment screen closes.
        assertEquals(str(R.string.mall_state_already_evaluate), rowText(lv, 1, R.id.tv_goods_state));
        // the comment shows, anonymous, on the goods' comment list
        Activity comments = start(MallCommentActivity.class, new Intent().putExtra("goodsId", 408));
        assertEquals("很好用", rowText(list(comments), 0, R.id.tv_comment_content));
        assertEquals("匿名用户", rowText(list(comments), 0, R.id.tv_comment_name));
    }
}
