/*
 * Shows the tracking steps of one shipment, fetched by a numeric id in a single request. apply
 * throws when a response has no data. Otherwise it keeps the whole delivery record from page 1 in
 * info for callers and turns its logistics items into rows. Rows use the DeliverVH holder, whose
 * views ButterKnife fills through its binding class, and the first row is styled apart from the
 * rest. hasMore is false and page is ignored, so one request supplies the whole trail.
 */
package cn.quaverex.mall.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.quaverex.mall.App;
import cn.quaverex.mall.R;
import cn.quaverex.mall.entity.DeliveryInfo;
import cn.quaverex.mall.entity.DeliveryItem;
import cn.quaverex.mall.entity.pojo.HttpResponse;
import cn.quaverex.mall.retrofit.LogisticService;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpressAdapter extends PagedRxListAdapter<HttpResponse<DeliveryInfo>, DeliveryItem> {
    /**
     * Shipment id, fixed at construction and sent with every request.
     */
    long id = 0;

    public ExpressAdapter(long id) {
        this.id = id;
    }

    /**
     * The whole delivery record from the page-1 response; it stays null until one has been mapped.
     */
    public DeliveryInfo info;

    @Override
    public Observable<HttpResponse<DeliveryInfo>> getObsevable(int page) {
        // page is ignored, so every call fetches the full trail for id.
        return App.retrofit(LogisticService.class).list(id);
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
    public void onBindView(RecyclerView.ViewHolder holder, int position, DeliveryItem deliveryItem) {
        DeliverVH deliverVH = (DeliverVH) holder;
        deliverVH.update(position, deliveryItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeliverVH(parent);
    }

    @Override
    public List<DeliveryItem> apply(HttpResponse<DeliveryInfo> response) throws Exception {
        if(response.getData()==null)
        {
            // Unlike the other adapters, a data-less response becomes a failure here instead of an
            // empty list.
            throw new Exception("data is null");
        }
        // info is replaced only when page is 1.
        if (page == 1) {
            info=response.getData();
        }
        List<DeliveryItem> steps = new ArrayList<>();
        if (response.getData() != null && response.getData().getLogisticsItems() != null) {
            steps.addAll(response.getData().getLogisticsItems());
        }
        return steps;
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    public static class DeliverVH extends RecyclerView.ViewHolder {
        @BindView(R.id.idd_info)
        TextView info;
        @BindView(R.id.idd_time)
        TextView time;
        @BindView(R.id.idd_img)
        ImageView dot;

        public DeliverVH(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deliver_lst, parent, false));
            // Fills the @BindView fields through ExpressAdapter$DeliverVH_ViewBinding; they stay
            // null until this runs.
            ButterKnife.bind(this, itemView);
        }

        // The newest entry (position 0) is highlighted in red.
        public void update(int position, DeliveryItem info) {
            // Both branches set the dot and both text colours, so a recycled holder never keeps
            // the styling of its previous position.
            if (position == 0) {
                dot.setImageResource(R.drawable.circle_red);
                this.info.setTextColor(Color.parseColor("#AC2525"));
                time.setTextColor(Color.parseColor("#AC2525"));
            } else {
                dot.setImageResource(R.drawable.circle_gray);
                this.info.setTextColor(Color.parseColor("#888888"));
                time.setTextColor(Color.parseColor("#888888"));
            }
            // The parameter info shadows the TextView field, so the field must be written as
            // this.info.
            this.info.setText(info.getContext());
            time.setText(info.getFtime());
        }
    }
}
