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
import androidx.viewpager2.adapter.FragmentStateAdapter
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
    lateinit var pager: ViewPager2
    /**
     * Index of the highlighted sort row; set by the pager's page change (a row click moves the
     * pager), and compared against positions during binding.
     */
    var selected = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
        }
        sortAdapter = object : GoodsSortListAdapter() {
            override fun onComplete() {
                pager.adapter?.notifyDataSetChanged()
            }

            override fun onError(e: Throwable) {

            }

            override fun afterViewBind(holder: RecyclerView.ViewHolder?, position: Int, info: GoodsSort?) {
                // Every bound row is painted, so a recycled row loses an earlier highlight.
                (holder!!.itemView.findViewById<TextView>(R.id.igs_name))
                        .setTextColor(if (position == selected) Color.RED else Color.BLACK)
                // A click moves the pager; its page change marks the row.
                holder.itemView.setOnClickListener {
                    pager.currentItem = position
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
            pager = findViewById<ViewPager2>(R.id.vp)
            pager.orientation = ViewPager2.ORIENTATION_VERTICAL

            // One GoodsSortItemFrag page for each listed category.
            pager.adapter = object : FragmentStateAdapter(this@GoodSortsFrag) {
                override fun createFragment(position: Int): Fragment =
                        GoodsSortItemFrag.newInstance(sortAdapter.data[position].name)

                override fun getItemCount(): Int = sortAdapter.itemCount
            }
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The page's row is marked when the list binds its rows again.
                    this@GoodSortsFrag.selected = position
                    this@GoodSortsFrag.sortAdapter.notifyDataSetChanged()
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
