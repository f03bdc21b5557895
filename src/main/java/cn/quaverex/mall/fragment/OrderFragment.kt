/*
 * Shows a paged list of orders, optionally filtered by an order state, through ListFragment with
 * an OrderAdapter built in onCreate. newInstance stores the state in the arguments (or -1 for
 * none), and onCreate turns that back into a nullable state before building the adapter. The
 * adapter's callbacks stop the refresh or load-more indicator. They also wire each row's buttons
 * to cancel the order through OrderService, or to open ExpressDetailAty or DeliverAty with the
 * order id.
 */
package cn.quaverex.mall.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import cn.quaverex.mall.App
import cn.quaverex.mall.activity.DeliverAty
import cn.quaverex.mall.activity.ExpressDetailAty
import cn.quaverex.mall.adapter.OrderAdapter
import cn.quaverex.mall.entity.OrderInfo
import cn.quaverex.mall.entity.pojo.HttpResponse
import cn.quaverex.mall.retrofit.OrderService
import cn.quaverex.mall.rxjava.HttpResponseObserver

import com.jallador.buddha.fragment.ListFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

private const val ARG_STATE = "state"

/**
 * A simple [Fragment] subclass.
 * Use the [OrderFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class OrderFragment : ListFragment<OrderAdapter,OrderInfo>() {

    /**
     * mAdapter is lateinit, so reading this before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    override val adapter: OrderAdapter
        get() = mAdapter

    lateinit var mAdapter:OrderAdapter
    /**
     * Stays null when there are no arguments. If arguments exist without the key, Bundle.getInt
     * returns 0, so state becomes 0.
     */
    private var state: Int?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {b->
            val i = b.getInt(ARG_STATE)
            // newInstance(null) stores -1, which fails this check and leaves state null;
            // newInstance(2) gives state 2.
            if(i>=0){
                state = i
            }
        }

        // state is passed to the constructor here, so it must be resolved from the arguments
        // first.
        mAdapter = object : OrderAdapter(state){
            override fun onComplete() {
                // Page 1 is a pull-to-refresh load, so that indicator is finished; any later page
                // finishes the load-more indicator.
                if(page==1){
                    refreshLayout.finishRefresh()
                }else{
                    refreshLayout.finishLoadMore()
                }
            }
            // Errors only end the loading indicator; no message is shown.
            override fun onError(e: Throwable) {
                onComplete()
            }


            override fun afterViewBind(holder: RecyclerView.ViewHolder, position: Int, info: OrderInfo) {
                // Assumes every row holder is an OrderVH; any other holder throws
                // ClassCastException.
                holder as OrderVH
                holder.close.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // The cancel call runs on the IO scheduler and reports on the main thread,
                        // where the Toasts and the refresh happen.
                        App.retrofit(OrderService::class.java).cancel(info.orderId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).
                            subscribe(object : HttpResponseObserver<Void>(){
                                override fun onError(e: Throwable) {
                                    Toast.makeText(App.getInstance(),"网络异常，请稍后重试！",Toast.LENGTH_SHORT).show()
                                }

                                override fun onSuccess(response: HttpResponse<Void>) {
                                    Toast.makeText(App.getInstance(),response.msg,Toast.LENGTH_SHORT).show()
                                    // Reloads the list so it shows the order after cancellation.
                                    refreshLayout.autoRefresh()
                                }

                                // Shows the server's message but does not refresh the list.
                                override fun onFail(response: HttpResponse<Void>) {
                                    Toast.makeText(App.getInstance(),response.msg,Toast.LENGTH_SHORT).show()
                                }
                            })
                    }
                })


                holder.detail.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // Both this screen and DeliverAty receive the order id under the extra
                        // "id".
                        val intent = Intent(App.getInstance(), ExpressDetailAty::class.java)
                        intent.putExtra("id",info.orderId)
                        startActivity(intent)
                    }
                })

                holder.deliver.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        val intent = Intent(App.getInstance(), DeliverAty::class.java)
                        intent.putExtra("id",info.orderId)
                        startActivity(intent)
                    }
                })

            }
        }
    }


    /**
     * Loading starts only the first time the fragment becomes visible, not in onCreate.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        refreshLayout.autoRefresh()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param state Order state to list, or null for all.
         * @return A new instance of fragment OrderFragment.
         */
        @JvmStatic
        fun newInstance(state: Int?) : OrderFragment{
            return OrderFragment().apply {
                arguments = Bundle().apply {
                    // A Bundle cannot hold a null Int, so null is stored as -1 and filtered out
                    // again in onCreate.
                    if(state!=null){
                        putInt(ARG_STATE, state)
                    }else{
                        // -1 marks that no state was given
                        putInt(ARG_STATE, -1)
                    }
                }
            }
        }
    }
}
