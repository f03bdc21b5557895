/*
 * Shows a paged list of DeliveryItem rows for the delivery id from the intent, with
 * pull-to-refresh and load-more. Once the first page completes, it fills the name and number
 * header from the adapter's info. The refresh layout drives the adapter through refresh, hasMore
 * and loadMore. The adapter's onError and onComplete overrides close whichever spinner the current
 * page points to, and autoRefresh at the end starts the first load.
 */
package cn.quaverex.mall.activity

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import cn.quaverex.mall.R
import cn.quaverex.mall.adapter.ExpressAdapter
import cn.quaverex.mall.entity.DeliveryItem
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class ExpressDetailAty : BaseActivity() {
    @BindView(R.id.ex_refresh_layout)
    lateinit var refreshLayout: RefreshLayout
    @BindView(R.id.ex_list)
    lateinit var list: RecyclerView
    @BindView(R.id.ex_name)
    lateinit var name: TextView
    @BindView(R.id.ex_num)
    lateinit var num: TextView

    var id = 0L;
    lateinit var adapter: ExpressAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_express_detail_aty)
        ButterKnife.bind(this)
        title = "账单"
        showBackArrow()
        // 0 when the "id" extra is missing; it is handed to the adapter below, so it must be read
        // first.
        id = intent.getLongExtra("id", 0)
        ButterKnife.bind(this)
        adapter = object:ExpressAdapter(id){
            override fun onError(e: Throwable) {
                e.printStackTrace()
                Toast.makeText(applicationContext, "获取数据异常！", Toast.LENGTH_SHORT).show()
                // Page 1 means the load came from refresh, so the pull-down header is closed; any
                // other page closes the load-more footer.
                if (page == 1)
                    refreshLayout.finishRefresh()
                else
                    refreshLayout.finishLoadMore()
            }

            override fun onComplete() {
                if (page == 1) {
                    // Header fields are set only from the first page.
                    name.text = info.deliveryName
                    num.text = info.deliveryNo
                    refreshLayout.finishRefresh()
                } else
                    refreshLayout.finishLoadMore()
            }

            override fun afterViewBind(holder: RecyclerView.ViewHolder?, position: Int, info: DeliveryItem?) {

            }

        }
        list.layoutManager = LinearLayoutManager(applicationContext)
        list.adapter = adapter
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With no more pages the footer is closed at once, so it does not wait on a load
                // that never starts.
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
