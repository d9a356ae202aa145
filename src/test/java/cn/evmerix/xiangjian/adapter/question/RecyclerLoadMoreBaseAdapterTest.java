/*
 * Tests QuestionListAdapter's load-more trigger on a 40-row list placed in a real activity. The
 * listener only counts its calls, and the test scrolls and idles the main looper to see when that
 * count moves.
 */
package cn.evmerix.xiangjian.adapter.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.question.QuestionBean;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The next page is asked for when the end of the list comes into view, once until the data
 * changes, and not while the top of a long list is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerLoadMoreBaseAdapterTest {
    /**
     * JUnit makes a fresh test instance for each test method, so this count starts at 0.
     */
    private int loads;

    @Test
    public void loadsMoreOnlyNearTheEndAndOnceUntilTheDataChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        QuestionListAdapter adapter = new QuestionListAdapter(activity, list, new RecyclerLoadMoreBaseAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        // Forty rows are more than one screen holds, so the first layout shows only the top of the
        // list and must not ask for more.
        for (int i = 1; i <= 40; i++) {
            QuestionBean bean = new QuestionBean();
            bean.id = String.valueOf(i);
            adapter.entities.add(bean);
        }
        list.setAdapter(adapter);
        activity.setContentView(list);
        idle();
        assertEquals(0, loads);

        // Bringing row 39, the last one, into view gives the first request. Stepping back one
        // pixel keeps the end in view but must not ask again.
        list.scrollToPosition(39);
        idle();
        assertEquals(1, loads);
        list.scrollBy(0, -1);
        idle();
        assertEquals(1, loads);

        // Once the data is declared changed, the next scroll at the end asks again, so the count
        // goes from 1 to 2.
        adapter.notifyDataSetChanged();
        list.scrollBy(0, 1);
        idle();
        assertEquals(2, loads);
    }

    /**
     * Runs main-looper work for 100 ms of simulated time, so layout and scroll callbacks happen
     * before each assert.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
