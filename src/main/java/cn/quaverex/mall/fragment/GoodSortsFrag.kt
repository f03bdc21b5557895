package cn.quaverex.mall.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import butterknife.BindView
import butterknife.ButterKnife

import cn.quaverex.mall.R
import cn.quaverex.mall.adapter.GoodsSortListAdapter
import cn.quaverex.mall.entity.GoodsSort

/**
 * A simple [Fragment] subclass.
 */
class GoodSortsFrag : Fragment() {
    @BindView(R.id.sort_list)
    lateinit var recyclerView: RecyclerView
    lateinit var sortAdapter: GoodsSortListAdapter
    /**
     * Index of the highlighted sort row; set by a row click or by the pager's page change, and
     * compared against positions during binding.
     */
    var selected = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
        }
        sortAdapter = object : GoodsSortListAdapter() {
            override fun onComplete() {

            }

            override fun onError(e: Throwable) {

            }

            override fun afterViewBind(holder: RecyclerView.ViewHolder?, position: Int, info: GoodsSort?) {
                // Only the selected row is painted red here; other rows keep whatever colour the
                // recycled view already had.
                if (position == selected) {
                    (holder!!.itemView.findViewById<TextView>(R.id.igs_name)).setTextColor(Color.RED)
                }
                // A click records the position but repaints nothing, so the highlight moves only
                // when the row is bound again or the pager changes page.
                holder!!.itemView.setOnClickListener {
                    selected = position
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_good_sorts, container, false).apply {
            ButterKnife.bind(this@GoodSortsFrag, this)
            this@GoodSortsFrag.recyclerView.adapter = this@GoodSortsFrag.sortAdapter
            this@GoodSortsFrag.recyclerView.layoutManager = LinearLayoutManager(this@GoodSortsFrag.context)
            // The adapter is attached to the list before refresh, so loaded rows have a view to
            // bind into.
            this@GoodSortsFrag.sortAdapter.refresh()
            val vp2 = findViewById<ViewPager2>(R.id.vp)
            vp2.orientation = ViewPager2.ORIENTATION_VERTICAL

            vp2.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                    return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_goods_sort_pager, parent, false)) {}
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    (holder.itemView.findViewById<TextView>(R.id.pager_name)).text = "测试${position + 1}"
                }

                override fun getItemCount(): Int {
                    // The pager always shows 13 pages, labelled from 1 to 13.
                    return 13
                }
            }
            vp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Without this guard, getChildAt would return null while the list has no rows
                    // on screen.
                    if (this@GoodSortsFrag.recyclerView.childCount > 0) {
                        (this@GoodSortsFrag.recyclerView.getChildAt(this@GoodSortsFrag.selected)
                                .findViewById<TextView>(R.id.igs_name)).setTextColor(Color.BLACK)
                        // Pager position is used directly as the row index, so page N highlights
                        // the Nth visible child of the list.
                        this@GoodSortsFrag.selected = position
                        (this@GoodSortsFrag.recyclerView.getChildAt(this@GoodSortsFrag.selected)
                                .findViewById<TextView>(R.id.igs_name)).setTextColor(Color.RED)
                    }

                }
            })
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment GoodSortsFrag.
         */
        @JvmStatic
        fun newInstance() =
                GoodSortsFrag().apply {
                    // An empty Bundle is set so arguments is non-null in onCreate.
                    arguments = Bundle()
                }
    }
}
