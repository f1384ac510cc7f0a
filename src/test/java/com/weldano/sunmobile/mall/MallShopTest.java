/*
 * Drives the mall screens as a signed-in user and checks the screen and the server's stored rows
 * together. It covers goods tabs and paging, goods detail, cart edits, follow toggling, comments,
 * checkout and contact editing. Each test starts activities through the base-class helpers, clicks
 * views and calls settle() so pending work finishes. It then compares toasts, view text and the
 * server's JSON lists. Cart results are read back through cartLine, so asserts show what the
 * server kept. Some tests read or set the static AppConstants.MALL_GOODS_CAR_NUM, which carries
 * the cart count between screens.
 */
package com.weldano.sunmobile.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.ILoadMoreListener;
import com.weldano.sunmobile.model.api.MallOrderDetailApiResponse;
import com.weldano.sunmobile.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mall: browse, goods detail, cart, follow, comments, checkout, contact. */
public class MallShopTest extends AppTestBase {

    /**
     * Runs before every test, so every screen opens as user 1; each cartLine(1, ...) lookup
     * depends on that.
     */
    @Before
    public void signIn() {
        login("zhangsan", "123456");
    }

    /**
     * Scans the server's cartLines for the first row whose userId and goodsId both match. It
     * returns null when there is none, which the delete and checkout tests use to prove a line was
     * removed.
     */
    private static JsonObject cartLine(int userId, int goodsId) {
        for (JsonElement e : server.list("cartLines")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("userId").getAsInt() == userId && l.get("goodsId").getAsInt() == goodsId) {
                return l;
            }
        }
        return null;
    }

    /**
     * The goods id reaches the detail screen only through the "goodsId" int extra.
     */
    private MallGoodsInfoActivity goods(int goodsId) {
        return start(MallGoodsInfoActivity.class, new Intent().putExtra("goodsId", goodsId));
    }

    @Test
    public void browseTabsPageAndOpenGoods() {
        MallActivity a = start(MallActivity.class, new Intent());
        ListView all = list(showPage(a, 0));
        assertEquals(10, all.getAdapter().getCount());
        assertEquals("学习笔记本", rowText(all, 0, R.id.tv_goods_name));
        assertEquals(str(R.string.mall_change_state_yes), rowText(all, 0, R.id.tv_goods_change));
        // Tab 3 orders the goods differently from tab 0, so its first row is another item, and
        // that item's exchange state is the "no" label.
        ListView cheapest = list(showPage(a, 3));
        assertEquals("鼠标垫", rowText(cheapest, 0, R.id.tv_goods_name));
        assertEquals(str(R.string.mall_change_state_no), rowText(cheapest, 0, R.id.tv_goods_change));
        // load more asks for page 2: the last two goods
        ((ILoadMoreListener) page(a, 0)).onLoadMore();
        settle();
        // Page two is appended to the same adapter rather than replacing it: 10 + 2 = 12 rows,
        // with the last at index 11.
        assertEquals(12, all.getAdapter().getCount());
        assertEquals("便携充电宝", rowText(all, 11, R.id.tv_goods_name));
        // Position 1 is the second row of tab 0, and its goods id, 402, is what the started detail
        // screen receives.
        all.performItemClick(null, 1, 1);
        assertEquals(402, shadowOf(a).getNextStartedActivity().getIntExtra("goodsId", 0));
        // The title icon opens a popup, and its gift entry starts MallGiftActivity.
        click(a, R.id.include_title_iv);
        clickPopup(R.id.tv_popup_gift);
        assertEquals(MallGiftActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goodsDetailShowsServerState() {
        MallGoodsInfoActivity a = goods(401);
        assertEquals("学习笔记本", text(a, R.id.tv_goods_name));
        assertEquals("50", text(a, R.id.tv_goods_credits));
        // The header counts three comments while the embedded list holds only two rows, so the
        // detail page shows fewer comments than the total.
        assertEquals("(3)", text(a, R.id.tv_comment_num));
        assertEquals(2, ((ListView) a.findViewById(R.id.lv_goods_comment)).getAdapter().getCount());
        assertEquals("3", text(a, R.id.tv_goods_num));
        assertEquals(str(R.string.mall_attention), text(a, R.id.tv_goods_attention));
        // a banner tap previews the banner images
        ViewGroup pager = (ViewGroup) ((ViewGroup) a.findViewById(R.id.cb_goods_banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        assertEquals(2, shadowOf(a).getNextStartedActivity().getStringArrayListExtra("photos").size());
    }

    @Test
    public void addToCartAddsStepperAmount() {
        MallGoodsInfoActivity a = goods(406);
        ViewGroup stepper = (ViewGroup) a.findViewById(R.id.av_goods_num);
        // Child 2 of the stepper is its increase control, and one press takes the amount to 2, as
        // the server line confirms.
        stepper.getChildAt(2).performClick();
        click(a, R.id.tv_goods_add);
        assertEquals("已加入购物车", toast());
        assertEquals(2, cartLine(1, 406).get("goodsNumber").getAsInt());
        // The count label must equal the static cart count after the add, so the two stay in step.
        assertEquals(String.valueOf(AppConstants.MALL_GOODS_CAR_NUM), text(a, R.id.tv_goods_num));
        // more than the stock left is refused
        click(a, R.id.tv_goods_add);
        click(a, R.id.tv_goods_add);
        click(a, R.id.tv_goods_add);
        assertEquals("库存不足", toast());
        // Two more adds of 2 reach 6. The third would make 8, which is over the stock, so it is
        // refused and the line stays at 6.
        assertEquals(6, cartLine(1, 406).get("goodsNumber").getAsInt());
    }

    @Test
    public void followToggles() {
        MallGoodsInfoActivity a = goods(409);
        click(a, R.id.tv_goods_attention);
        assertEquals("关注成功", toast());
        assertEquals(str(R.string.mall_attention_cancel), text(a, R.id.tv_goods_attention));
        // A freshly opened detail for the same goods shows the followed state, so the follow is
        // stored on the server and not only in this activity.
        assertTrue(goods(409).findViewById(R.id.tv_goods_attention).isSelected());
        click(a, R.id.tv_goods_attention);
        assertEquals("已取消关注", toast());
        assertEquals(str(R.string.mall_attention), text(a, R.id.tv_goods_attention));
    }

    @Test
    public void allCommentsAndFollowedGoods() {
        MallGoodsInfoActivity a = goods(401);
        click(a, R.id.tv_comment_more);
        // The more link starts the full comment list, which holds all three comments against the
        // two on the detail page.
        ListView comments = list(next(a));
        assertEquals(3, comments.getAdapter().getCount());
        assertEquals("第二次兑换了。", rowText(comments, 0, R.id.tv_comment_content));
        assertEquals("匿名用户", rowText(comments, 1, R.id.tv_comment_name));
        // The followed-goods screen lists user 1's followed items in server order.
        ListView followed = list(start(MallAttentionActivity.class, new Intent()));
        assertEquals("保温水杯", rowText(followed, 0, R.id.tv_goods_name));
        assertEquals("双肩书包", rowText(followed, 1, R.id.tv_goods_name));
    }

    @Test
    public void cartShowsCreditsSumsChangesQuantityAndDeletes() {
        // Set before the cart opens so the count can be checked as exact values: 3, then 4 after
        // the row stepper, then 3 after the delete.
        AppConstants.MALL_GOODS_CAR_NUM = 3;
        MallGoodsCartActivity a = start(MallGoodsCartActivity.class, new Intent());
        ListView lv = list(a);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals(str(R.string.mall_cart_usable, 500), text(a, R.id.tv_cart_usable));
        // Both lines start chosen: 110.0 = 50 for 学习笔记本 (one unit at 50) plus 30 x 2 for 定制钢笔.
        assertEquals("110.0", text(a, R.id.tv_cart_sum));
        assertTrue(a.findViewById(R.id.tv_cart_all_choice).isSelected());
        // un-choose the first row: only 30 x 2 is left
        row(lv, 0).findViewById(R.id.iv_goods_choice).performClick();
        settle();
        assertEquals("60.0", text(a, R.id.tv_cart_sum));
        // row stepper: 定制钢笔 2 -> 3
        ((ViewGroup) row(lv, 1).findViewById(R.id.av_goods_num)).getChildAt(2).performClick();
        settle();
        assertEquals("修改成功", toast());
        assertEquals(3, cartLine(1, 403).get("goodsNumber").getAsInt());
        assertEquals(4, AppConstants.MALL_GOODS_CAR_NUM);
        // The sum is 30 x 3 = 90.0 because the first line is still unchosen, and the static count
        // rose by one to 4.
        assertEquals("90.0", text(a, R.id.tv_cart_sum));
        // delete mode: nothing flagged, then flag 学习笔记本 and confirm
        click(a, R.id.topbar_tv_right1);
        click(a, R.id.tv_cart_convert);
        assertEquals(str(R.string.hint_delete_goods), toast());
        // Flagging row 0 marks 学习笔记本. Confirming in the popup removes its server line and lowers
        // the count by its one unit, from 4 to 3.
        row(lv, 0).findViewById(R.id.iv_goods_choice).performClick();
        click(a, R.id.tv_cart_convert);
        clickPopup(R.id.tv_sure_dialog);
        assertEquals(1, lv.getAdapter().getCount());
        assertNull(cartLine(1, 401));
        assertEquals(3, AppConstants.MALL_GOODS_CAR_NUM);
        // After the delete, 定制钢笔 (goods 403) is the only row left, at position 0.
        lv.performItemClick(null, 0, 0);
        assertEquals(403, shadowOf(a).getNextStartedActivity().getIntExtra("goodsId", 0));
    }

    @Test
    public void checkoutMakesAnOrderFromTheChosenLines() {
        MallGoodsCartActivity cart = start(MallGoodsCartActivity.class, new Intent());
        // Both lines start chosen, so the first select-all click clears them and exchange is
        // refused. The second click chooses both again.
        click(cart, R.id.tv_cart_all_choice);
        click(cart, R.id.tv_cart_convert);
        assertEquals(str(R.string.hint_choice_goods), toast());
        click(cart, R.id.tv_cart_all_choice);
        // The order count is taken before the exchange, so the new order is found at index orders,
        // the end of the list.
        int orders = server.list("orders").size();
        click(cart, R.id.tv_cart_convert);
        // The cart itself makes no order. It starts the confirm screen with the total and the
        // contact record as extras, and that same intent is replayed into MallSureOrderActivity.
        Intent sure = shadowOf(cart).getNextStartedActivity();
        assertEquals(110, sure.getIntExtra("totalCredits", 0));
        assertEquals("张三", ((MallOrderDetailApiResponse) sure.getSerializableExtra("MallContactApiResponse"))
                .getContacter().getContacterName());
        Activity s = start(MallSureOrderActivity.class, sure);
        assertEquals("110", text(s, R.id.mall_tv_sunm));
        // Confirming adds one order with status 0 and total 110, removes the bought cart lines,
        // and finishes both the cart and the confirm screens.
        click(s, R.id.tv_immediately_change);
        assertEquals(orders + 1, server.list("orders").size());
        JsonObject order = server.list("orders").get(orders).getAsJsonObject();
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(110, order.get("totalCredits").getAsInt());
        assertNull(cartLine(1, 403));
        assertTrue(cart.isFinishing());
        assertTrue(s.isFinishing());
    }

    @Test
    public void exchangeRefusedWhenStockOrCreditsShort() {
        // Signing in as lisi replaces the @Before login. With that user's stored cart, exchange is
        // refused with one message and no screen starts.
        login("lisi", "654321");
        MallGoodsCartActivity cart = start(MallGoodsCartActivity.class, new Intent());
        click(cart, R.id.tv_cart_convert);
        assertEquals(str(R.string.hint_exchange_not), toast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void editContactChecksFieldsThenSaves() {
        Activity a = start(MallEditAddressActivity.class, new Intent());
        // Each case pairs an index into fields with its expected toast, in check order: blank
        // name, blank phone, a phone the screen rejects, then an address of a single space.
        int[][] cases = {{0, R.string.hint_contacter_name}, {1, R.string.hint_contacter_telnull},
                {2, R.string.hint_contacter_tel}, {3, R.string.hint_contacter_address_null}};
        String[][] fields = {{"", "", ""}, {"王五", "", ""}, {"王五", "23700000007", ""}, {"王五", "13700000007", " "}};
        // All three fields are retyped on every pass, so no case leans on text left from the one
        // before.
        for (int[] c : cases) {
            type(a, R.id.et_consign_name, fields[c[0]][0]);
            type(a, R.id.et_consign_phone, fields[c[0]][1]);
            type(a, R.id.et_consign_address, fields[c[0]][2]);
            click(a, R.id.tv_consign_save);
            assertEquals(str(c[1]), toast());
        }
        // Only the address changes, so the name and phone keep case 3's accepted values.
        type(a, R.id.et_consign_address, "广州市天河区 3 号");
        click(a, R.id.tv_consign_save);
        assertEquals(str(R.string.hint_contacter_success), toast());
        JsonObject c = server.find("contacters", "contacterId", 1);
        assertEquals("王五", c.get("contacterName").getAsString());
        assertEquals("广州市天河区 3 号", c.get("contacterAddr").getAsString());
        // Saving updates contacter 1 on the server, then finishes with result code 301 and the
        // phone in the result intent.
        assertEquals(301, shadowOf(a).getResultCode());
        assertEquals("13700000007", shadowOf(a).getResultIntent().getStringExtra("contacterTel"));
    }
}
