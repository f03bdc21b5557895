/*
 * Checks PagedRxListAdapter's page counting with a scripted queue of answers and trampoline
 * schedulers, so each request finishes inside the call that made it. The adapter records each page
 * number it asks for.
 */
package cn.quaverex.mall.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Queue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagedRxListAdapterTest {

    /** A failed page is asked for again; an empty page ends load-more until the next refresh. */
    @Test
    public void failedPageIsAskedAgainAndRefreshRestoresLoadMore() {
        // Each page number the adapter requests, in order.
        List<Integer> asked = new ArrayList<>();
        // Answered in order: a page with "a", a failure, an empty page, then a page with "b"; a
        // fifth request would make remove throw.
        Queue<Observable<List<String>>> answers = new ArrayDeque<>(Arrays.asList(Observable.just(Arrays.asList("a")),
                Observable.<List<String>>error(new IOException()), Observable.just(Collections.<String>emptyList()),
                Observable.just(Arrays.asList("b"))));
        PagedRxListAdapter<List<String>, String> adapter = new PagedRxListAdapter<List<String>, String>() {
            Observable<List<String>> getObsevable(int page) {
                asked.add(page);
                return answers.remove();
            }
            // Trampoline runs both subscription and delivery on the calling thread, so results are
            // in before the next line.
            Scheduler getObserveThread() { return Schedulers.trampoline(); }
            Scheduler getsubscribeThread() { return Schedulers.trampoline(); }
            public List<String> apply(List<String> rows) { return rows; }
            public void onError(Throwable e) { }
            public void onComplete() { }
            public void onBindView(RecyclerView.ViewHolder holder, int position, String s) { }
            public void afterViewBind(RecyclerView.ViewHolder holder, int position, String s) { }
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
        };
        // Trace: refresh asks page 1 and gets "a"; loadMore asks page 2 and fails; loadMore asks
        // page 2 again and gets nothing, which ends load-more; refresh asks page 1 and gets "b".
        // The asked pages are thus 1, 2, 2, 1.
        adapter.refresh();
        adapter.loadMore();
        adapter.loadMore();
        assertFalse(adapter.hasMore());
        adapter.refresh();
        // A refresh turns load-more back on after an empty page ended it.
        assertTrue(adapter.hasMore());
        assertEquals(Arrays.asList(1, 2, 2, 1), asked);
        // A refresh replaces the rows rather than adding to them, so only "b" remains.
        assertEquals(Arrays.asList("b"), adapter.getData());
    }
}
