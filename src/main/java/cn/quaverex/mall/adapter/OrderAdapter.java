/*
 * Pages orders from OrderService, filtered by one state value that is fixed per adapter and sent
 * with every page request. The same state goes into each row holder, where it picks which action
 * views show: close for 0, deliver for 1, detail for anything above 1, and none for null. Each row
 * also holds a nested list of the order's line items, rebuilt on every bind with an
 * OrderDetailAdapter. Requests run on the IO scheduler and results arrive on the main thread
 * through the base class.
 */
package cn.quaverex.mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.quaverex.mall.App;
import cn.quaverex.mall.R;
import cn.quaverex.mall.entity.OrderInfo;
import cn.quaverex.mall.entity.pojo.HttpResponse;
import cn.quaverex.mall.retrofit.OrderService;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class OrderAdapter extends PagedRxListAdapter<HttpResponse<List<OrderInfo>>, OrderInfo>{

    /**
     * A null state is passed to the service as-is and hides all three action views in each row.
     */
    Integer state = null;

    public OrderAdapter(Integer state){
        this.state = state;
    }

    @Override
    public Observable<HttpResponse<List<OrderInfo>>> getObsevable(int page) {
        // Every page uses the same state, so refresh and loadMore page through one filtered list.
        return App.retrofit(OrderService.class).list(page,state);
    }

    @Override
    Scheduler getObserveThread() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    Scheduler getsubscribeThread() {
        return Schedulers.io();
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position, OrderInfo info) {
        ((OrderVH)holder).update(info);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder copies the adapter's state when it is created and uses that value for every
        // later bind.
        return new OrderVH(parent, state);
    }

    @Override
    public List<OrderInfo> apply(HttpResponse<List<OrderInfo>> listHttpResponse) throws Exception {
        // A new list is returned even when data is null, so onNext gets an empty list and can end
        // paging.
        List<OrderInfo> orders = new ArrayList<>();
        if(listHttpResponse.getData() != null) {
            orders.addAll(listHttpResponse.getData());
        }
        return orders;
    }

    public static class OrderVH extends RecyclerView.ViewHolder {

        Integer orderState;

        public TextView title;
        public TextView state;
        public TextView discount;
        public TextView ammount;
        public TextView detail;
        public TextView deliver;
        public TextView close;

        /**
         * Nested list showing the order's line items.
         */
        RecyclerView list;

        OrderDetailAdapter adapter;
        public OrderVH(ViewGroup parent, Integer orderState){
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_info,parent,false));
            this.orderState = orderState;

            title = itemView.findViewById(R.id.ioi_title);
            state = itemView.findViewById(R.id.ioi_state);
            discount = itemView.findViewById(R.id.ioi_discount);
            ammount = itemView.findViewById(R.id.ioi_total);
            detail = itemView.findViewById(R.id.ioi_detail);
            deliver = itemView.findViewById(R.id.ioi_deliver);
            close = itemView.findViewById(R.id.ioi_close);
            list = itemView.findViewById(R.id.ioi_list);
            // The inner list does not scroll by itself, so scroll gestures in the row go to the
            // outer list.
            list.setHasFixedSize(true);
            list.setNestedScrollingEnabled(false);
        }

        public void update(OrderInfo orderInfo){
            // A new detail adapter and layout manager are set on every bind because a recycled
            // holder may have shown a different order before.
            adapter = new OrderDetailAdapter(orderInfo.getOrderDetails());
            list.setAdapter(adapter);
            list.setLayoutManager(new LinearLayoutManager(App.getInstance()));
            title.setText(orderInfo.getShopTitle());
            state.setText(orderInfo.getOrderState());
            ammount.setText(orderInfo.getTotal());
            discount.setText(orderInfo.getDiscount());
            // Each view is set on both branches because holders are recycled; for example, state 0
            // shows close only, 1 shows deliver only, 2 or more shows detail only, and null shows
            // none.
            if(orderState != null && orderState == 0){
                close.setVisibility(View.VISIBLE);
            } else {
                close.setVisibility(View.GONE);
            }

            if(orderState != null && orderState > 1){
                detail.setVisibility(View.VISIBLE);
            } else {
                detail.setVisibility(View.GONE);
            }
            if(orderState != null && orderState == 1){
                deliver.setVisibility(View.VISIBLE);
            } else {
                deliver.setVisibility(View.GONE);
            }
        }




    }


}
