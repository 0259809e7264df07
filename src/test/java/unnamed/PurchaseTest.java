package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the ad stack alone, without the app's start
public class PurchaseTest {

    @After
    public void tearDown() {
        InnerBuyService.setPaidForTest(false);
    }

    private static FunctionInnerBuy.zC2W order() {
        FunctionInnerBuy.zC2W order = new FunctionInnerBuy.zC2W();
        order.Bwr("vip-month");
        order.S44(1);
        return order;
    }

    @Test
    public void an_order_ends_unpaid_on_a_later_main_thread_turn() {
        AtomicReference<FunctionInnerBuy.wrN14> paid = new AtomicReference<>();
        AtomicReference<PurchaseResult> failed = new AtomicReference<>();
        new InnerBuyService().JCC(null, 2, order(), paid::set, failed::set);
        assertNull(failed.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(paid.get());
        assertNotNull(failed.get());
        assertEquals(InnerBuyService.CODE_UNPAID, failed.get().getCode());
    }

    @Test
    public void a_test_can_make_orders_paid() {
        InnerBuyService.setPaidForTest(true);
        AtomicReference<FunctionInnerBuy.wrN14> paid = new AtomicReference<>();
        AtomicReference<PurchaseResult> failed = new AtomicReference<>();
        new InnerBuyService().JCC(null, 1, order(), paid::set, failed::set);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failed.get());
        assertEquals("vip-month", paid.get().commodityId);
    }
}
