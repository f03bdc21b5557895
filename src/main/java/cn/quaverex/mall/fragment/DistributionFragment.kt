/*
 * Builds its adapter in onCreate from the optional "state" argument, binds views with ButterKnife
 * in onCreateView, and starts loading only when LazyFragment reports that it is first visible.
 * Pull-down calls refresh and the footer calls loadMore while pages remain. The adapter's
 * onComplete writes sumInfo into the sum label on page 1 only and closes whichever of refresh or
 * load-more was running. Requests are cut off through bindToLifecycle when the view is destroyed.
 */
package cn.quaverex.mall.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import cn.quaverex.mall.R
import cn.quaverex.mall.adapter.DistributionAdapter

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * One tab of the distribution income (我的收益): its lines for a state (null for all) and their
 * sum.
 */
class DistributionFragment : LazyFragment() {
    @BindView(R.id.frg_list)
    lateinit var list: RecyclerView
    @BindView(R.id.frg_refresh_layout)
    lateinit var refreshLayout: RefreshLayout
    @BindView(R.id.frg_sum)
    lateinit var sumTxt: TextView

    lateinit var adapter: DistributionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // getInt gives 0 for a missing key, so containsKey is what keeps "all" (null) apart from
        // state 0.
        adapter = object : DistributionAdapter(if (args.containsKey("state")) args.getInt("state") else null) {
            override fun onComplete() {
                if (page == 1) {
                    // The sum is refreshed only with page 1; later pages leave the label as it is.
                    sumTxt.text = sumInfo
                    refreshLayout.finishRefresh()
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                // On error the label keeps its old sum and only the running animation is closed.
                if (page == 1) refreshLayout.finishRefresh() else refreshLayout.finishLoadMore()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_distribution, container, false).apply {
            ButterKnife.bind(this@DistributionFragment, this)
            list.layoutManager = LinearLayoutManager(context)
            // The adapter lives from onCreate, but each new view hands it a fresh transformer tied
            // to that view's destruction.
            adapter.setLifecycleTransformer(bindToLifecycle())
            list.adapter = adapter
            refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // With no more pages the footer is closed at once; otherwise it would keep
                    // spinning with nothing to load.
                    if (adapter.hasMore()) adapter.loadMore() else refreshLayout.finishLoadMore()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    adapter.refresh()
                }
            })
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // autoRefresh plays the pull-down and fires onRefresh, which calls adapter.refresh for
        // page 1.
        refreshLayout.autoRefresh()
    }

    companion object {
        @JvmStatic
        fun newInstance(state: Int?) = DistributionFragment().apply {
            // A null state stores no key, which is exactly what the containsKey check in onCreate
            // reads as "all".
            arguments = Bundle().apply { if (state != null) putInt("state", state) }
        }
    }
}
