package cn.quaverex.mall.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import cn.quaverex.mall.R
import cn.quaverex.mall.adapter.GoodsSortListAdapter
import cn.quaverex.mall.entity.GoodsSort

import com.jallador.buddha.fragment.ListFragment

/**
 * A simple [Fragment] subclass.
 */
class GoodsSortItemFrag : ListFragment<GoodsSortListAdapter, GoodsSort>() {

    /**
     * Created in onCreate and handed out by adapter, so adapter must not be read before onCreate.
     */
    lateinit var mAdapter: GoodsSortListAdapter
    lateinit var sortId: String

    override val adapter: GoodsSortListAdapter
        get() = mAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // A missing "sortId" argument gives an empty string, so sortId is always initialised
            // when arguments exist.
            sortId = getString("sortId", "")
        }
        mAdapter = object : GoodsSortListAdapter() {
            override fun onComplete() {
                if (page == 1) refreshLayout.finishRefresh() else refreshLayout.finishLoadMore()
            }

            override fun onError(e: Throwable) {
                onComplete()
            }

            override fun afterViewBind(holder: RecyclerView.ViewHolder, position: Int, info: GoodsSort?) {

            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_goods_sort_item, container, false).apply {
            ButterKnife.bind(this@GoodsSortItemFrag, this)
            // list, layoutManager and refreshLayout come from ListFragment and must be available
            // once ButterKnife.bind has run.
            this@GoodsSortItemFrag.list.layoutManager = this@GoodsSortItemFrag.getLayoutManager()
            // Ties the adapter's requests to this fragment's lifecycle, via bindToLifecycle.
            this@GoodsSortItemFrag.adapter.setLifecycleTransformer(bindToLifecycle())
            this@GoodsSortItemFrag.list.adapter = this@GoodsSortItemFrag.adapter
            // This fragment is the listener for both pull-to-refresh and load-more.
            this@GoodsSortItemFrag.refreshLayout.setOnRefreshLoadMoreListener(this@GoodsSortItemFrag)
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment GoodsSortItemFrag.
         */
        @JvmStatic
        fun newInstance(sortId: String) =
                GoodsSortItemFrag().apply {
                    arguments = Bundle().apply {
                        // Read back in onCreate under the same "sortId" key.
                        putString("sortId", sortId)
                    }
                }
    }
}
