package com.qr.qrts.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.qr.qrts.Host;
import com.qr.qrts.R;
import com.qr.qrts.util.IntentUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @Test
    public void showsTheCategoryAndOpensABook() throws Exception {
        IntentUtil.toMoreActivity(RuntimeEnvironment.getApplication(), "lingYi", "灵异");
        MoreActivity activity = (MoreActivity) Host.openNext();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        List<String> texts = Host.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("灵异", "鬼吹灯之精绝古城", "盗墓笔记", "聊斋志异")));
        assertEquals(3, list.getAdapter().getItemCount());

        list.getChildAt(2).performClick();
        Activity detail = Host.openNext();
        assertEquals(8, detail.getIntent().getLongExtra("arg_bid", 0));
        assertTrue(Host.texts(detail.getWindow().getDecorView()).contains("聊斋志异"));
    }
}
