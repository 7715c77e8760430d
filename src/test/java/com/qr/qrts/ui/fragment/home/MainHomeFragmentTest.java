package com.qr.qrts.ui.fragment.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qr.qrts.Host;
import com.qr.qrts.R;
import com.qr.qrts.ui.activity.BookDetailActivity;
import com.qr.qrts.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class MainHomeFragmentTest {

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @Test
    public void homeShowsTheSectionsAndABookOpensItsDetail() throws Exception {
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.fl_content).findViewById(R.id.recyclerView);

        List<String> texts = Host.texts(list);
        for (String section : new String[]{"短篇精选", "限时免费", "男生最爱", "女生最爱", "本周推荐", "排行榜", "最热榜"}) {
            assertTrue(section + " in " + texts, texts.contains(section));
        }
        assertTrue(texts.toString(), texts.contains("小王子"));

        View first = list.findViewById(R.id.item_ll_0);
        String name = ((TextView) first.findViewById(R.id.item_tv_0)).getText().toString();
        first.performClick();
        Activity detail = Host.openNext();
        assertTrue(String.valueOf(detail), detail instanceof BookDetailActivity);
        assertTrue(detail.getIntent().getLongExtra("arg_bid", 0) > 0);
        texts = Host.texts(detail.getWindow().getDecorView());
        assertTrue(name + " in " + texts, texts.contains(name));
    }
}
