/*
 * Shows two money amounts for one marketing chart type in a lazily loaded fragment. onCreate reads
 * the type from the arguments, and onCreateView binds the two text views. onFragmentFirstVisible
 * then requests the data for that type from StoreService. The work runs on an io thread and the
 * result comes back on the main thread. A success fills both views, while a failure or error
 * writes a message into the actual money view only.
 */
package cn.quaverex.mall.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import cn.quaverex.mall.App
import cn.quaverex.mall.R
import cn.quaverex.mall.entity.MarketInfo
import cn.quaverex.mall.entity.pojo.HttpResponse
import cn.quaverex.mall.retrofit.StoreService
import cn.quaverex.mall.rxjava.HttpResponseObserver

import com.trello.rxlifecycle2.LifecycleTransformer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 营销图表
 */
class MarketingChartFrag : LazyFragment() {
    /**
     * Stays 1 when the fragment has no arguments.
     */
    private var type: Int = 1

    @BindView(R.id.actual_money)
    lateinit var actualMoney: TextView
    @BindView(R.id.dream_money)
    lateinit var dreamMoney: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 1 if the key is absent, and newInstance always stores a value of at least
        // 1.
        arguments?.let {
            type = it.getInt("type", 1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_marketing_chart, container, false).apply {
            ButterKnife.bind(this@MarketingChartFrag, this)
        }
    }

    /**
     * The text views must already be bound by onCreateView when a result arrives, or the lateinit
     * reads throw.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        App.retrofit(StoreService::class.java).marketing(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle() as LifecycleTransformer<HttpResponse<MarketInfo>>)
                .subscribe(object : HttpResponseObserver<MarketInfo>() {
                    override fun onSuccess(response: HttpResponse<MarketInfo>) {
                        // For example, an actualMoney of 12.5 shows as "12.5元".
                        this@MarketingChartFrag.actualMoney.text = "${response.data.actualMoney}元"
                        this@MarketingChartFrag.dreamMoney.text = "${response.data.dreamMoney}元"
                    }

                    override fun onFail(response: HttpResponse<MarketInfo>?) {
                        // dreamMoney keeps whatever text it had before.
                        this@MarketingChartFrag.actualMoney.text = "获取数据失败"
                    }

                    override fun onError(e: Throwable) {
                        this@MarketingChartFrag.actualMoney.text = "获取数据失败"
                    }
                })
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param type chart type; values below 1 fall back to 1
         * @return A new instance of fragment MarketingChartFrag.
         */
        @JvmStatic
        fun newInstance(type: Int) =
                MarketingChartFrag().apply {
                    val bundle = Bundle()
                    // Clamps the type: newInstance(0) or newInstance(-3) stores 1, and
                    // newInstance(2) stores 2.
                    if (type >= 1){
                        bundle.putInt("type", type)
                    }else{
                        bundle.putInt("type",1)
                    }
                    arguments = bundle
                }
    }
}
