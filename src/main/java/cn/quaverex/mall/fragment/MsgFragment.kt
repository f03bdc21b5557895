package cn.quaverex.mall.fragment

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import cn.quaverex.mall.adapter.MsgAdapter
import cn.quaverex.mall.entity.MsgInfo

import com.jallador.buddha.fragment.ListFragment

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [MsgFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MsgFragment : ListFragment<MsgAdapter,MsgInfo>() {

    override val adapter: MsgAdapter
        get() = mAdapter

    lateinit var mAdapter:MsgAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built in onCreate, so anything reading adapter before onCreate hits an
        // uninitialised lateinit property.
        mAdapter = object : MsgAdapter(){
            override fun onComplete() {
                // Page 1 means the load came from a pull-to-refresh, so the refresh spinner is
                // ended; any later page ends the load-more footer instead.
                if(page==1){
                    refreshLayout.finishRefresh()
                }else{
                    refreshLayout.finishLoadMore()
                }
            }
            override fun onError(e: Throwable) {
                e.printStackTrace()
                onComplete()
            }

            override fun afterViewBind(holder: RecyclerView.ViewHolder, position: Int, info: MsgInfo) {
            }
        }
    }


    /**
     * Loading waits until the fragment is first shown, so fragments created up front in a pager
     * make no request until the user reaches them.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        refreshLayout.autoRefresh()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment MsgFragment.
         */
        @JvmStatic
        fun newInstance(): MsgFragment {
            // The arguments bundle is empty; this fragment takes no parameters.
            return MsgFragment().apply {
                arguments = Bundle().apply {

                }
            }
        }
    }
}
