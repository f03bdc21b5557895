/*
 * Shows a paged list of FoundItem rows with pull-to-refresh and load-more. When the first page
 * completes, it writes the income and expense totals from the adapter's info into the two header
 * texts. The refresh layout calls the adapter's refresh, hasMore and loadMore. The adapter's
 * onError and onComplete overrides close the spinner that matches the current page, and
 * autoRefresh starts the first load.
 */
package cn.quaverex.mall.activity

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import cn.quaverex.mall.R
import cn.quaverex.mall.adapter.FoundAdatepr
import cn.quaverex.mall.entity.FoundItem
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class FoundAty : BaseActivity() {
    @BindView(R.id.fd_refresh_layout)
    lateinit var refreshLayout: RefreshLayout
    @BindView(R.id.fd_list)
    lateinit var list: RecyclerView
    @BindView(R.id.fd_in)
    lateinit var inTxt: TextView
    @BindView(R.id.fd_out)
    lateinit var outTxt: TextView
    lateinit var adapter: FoundAdatepr
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_found_aty)
        title = "账单"
        showBackArrow()
        // Must run before list and refreshLayout are used below.
        ButterKnife.bind(this)
        adapter = object: FoundAdatepr(){
            override fun onError(e: Throwable) {
                e.printStackTrace()
                // Unlike onComplete, an error leaves the totals unchanged. Page 1 closes the
                // refresh header, and later pages close the load-more footer.
                if (page == 1) refreshLayout.finishRefresh() else refreshLayout.finishLoadMore()
            }

            override fun onComplete() {
                if (page == 1) {
                    inTxt.text = "收入：${info.totalIn}"
                    outTxt.text = "支出：${info.totalOut}"
                    refreshLayout.finishRefresh()
                } else
                    refreshLayout.finishLoadMore()
            }

            override fun afterViewBind(holder: RecyclerView.ViewHolder, position: Int, info: FoundItem) {

            }

        }
        list.layoutManager = LinearLayoutManager(applicationContext)
        list.adapter = adapter
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // No more pages: close the footer straight away instead of loading.
                if (adapter.hasMore())
                    adapter.loadMore()
                else
                    refreshLayout.finishLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                adapter.refresh()
            }

        })
        refreshLayout.autoRefresh()

    }
}
