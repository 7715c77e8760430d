/*
 * Opens the qianLi rank list and, for each book row laid out in the window, maps the book name to
 * its top-left corner label view. It then checks one labelled book and one unlabelled book.
 */
package com.qr.qrts.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qr.qrts.Host;
import com.qr.qrts.R;
import com.qr.qrts.ui.activity.RankActivity;
import com.qr.qrts.util.IntentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BookLabelTest {

    @Test
    public void aLabelledBookShowsItsLabelAndAPlainOneNone() throws Exception {
        Host.startServer();
        IntentUtil.toRankActivity(RuntimeEnvironment.getApplication(), "qianLi");
        RankActivity activity = (RankActivity) Host.openNext();

        Map<String, View> labels = new HashMap<>();
        collectRows(activity.getWindow().getDecorView(), labels);
        // 斗破苍穹 is recommended (hot); 花千骨 is a paid serial with no label status.
        View recommended = labels.get("斗破苍穹");
        assertEquals(View.VISIBLE, recommended.getVisibility());
        assertEquals("推荐", ((TextView) recommended).getText().toString());
        // An unlabelled book keeps its label view INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, labels.get("花千骨").getVisibility());
    }

    /**
     * Walks the view tree depth first. Inside a RecyclerView only its direct children, the rows
     * currently bound, are read, and each row with an item_book_name maps that name to its
     * item_tv_angle_lt view; a later row with the same name overwrites an earlier one. Other view
     * groups are searched through, but a RecyclerView's rows are not searched any deeper.
     */
    private static void collectRows(View view, Map<String, View> labels) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView name = (TextView) row.findViewById(R.id.item_book_name);
                if (name != null) {
                    labels.put(name.getText().toString(), row.findViewById(R.id.item_tv_angle_lt));
                }
            }
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectRows(group.getChildAt(i), labels);
            }
        }
    }
}
