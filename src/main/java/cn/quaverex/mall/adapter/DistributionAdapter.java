/*
 * Lists distribution earnings page by page, optionally filtered by state. It keeps the summary
 * amount from the first page in sumInfo for callers to read. Each response wraps a summary plus a
 * list of items: apply reads the summary only when page is 1, then flattens the items into rows.
 * Each row shows the order total, time, the earned amount with a plus sign and the distribution
 * type. Requests run on io and results arrive on the main thread.
 */
package cn.quaverex.mall.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.quaverex.mall.App;
import cn.quaverex.mall.R;
import cn.quaverex.mall.entity.DistributionInfo;
import cn.quaverex.mall.entity.DistributionItem;
import cn.quaverex.mall.entity.pojo.HttpResponse;
import cn.quaverex.mall.retrofit.DistributionService;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class DistributionAdapter extends PagedRxListAdapter<HttpResponse<DistributionInfo>, DistributionItem> {
    /**
     * state may be null; it is stored as given and sent with every page request.
     */
    public DistributionAdapter(Integer state) {
        this.state = state;
    }

    /**
     * Filled only from a page-1 response that has data; it stays null until then, and later pages
     * leave it alone.
     */
    public String sumInfo;
    Integer state = null;

    @Override
    public Observable<HttpResponse<DistributionInfo>> getObsevable(int page) {
        // Both page and state go to the service; state is not checked here.
        return App.retrofit(DistributionService.class).list(page, state);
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
    public void onBindView(RecyclerView.ViewHolder holder, int position, DistributionItem item) {
        DistributionVH distributionVH = (DistributionVH) holder;
        distributionVH.update(item);
    }

    @Override
    public void afterViewBind(RecyclerView.ViewHolder holder, int position, DistributionItem item) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DistributionVH(parent);
    }

    @Override
    public List<DistributionItem> apply(HttpResponse<DistributionInfo> response) throws Exception {
        List<DistributionItem> items = new ArrayList<>();
        // page is read when the response is mapped, not when it was requested, and the summary is
        // taken only while page equals 1.
        if (page == 1 && response.getData() != null) {
            sumInfo = response.getData().getSumAmount();
        }
        // Missing data or a missing item list both give an empty page rather than an error.
        if (response.getData() != null && response.getData().getDistributionItems() != null) {
            items.addAll(response.getData().getDistributionItems());
        }
        return items;
    }

    public static class DistributionVH extends RecyclerView.ViewHolder {
        TextView title;
        TextView total;
        TextView time;
        TextView ammount;

        public DistributionVH(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_distribution, parent, false));
            total = itemView.findViewById(R.id.id_total);
            title = itemView.findViewById(R.id.id_distribution);
            time = itemView.findViewById(R.id.id_time);
            ammount = itemView.findViewById(R.id.id_amount);
        }

        public void update(DistributionItem item) {
            total.setText("订单金额：" + item.getTotal());
            time.setText(item.getCreateTime());
            // The amount gets a leading plus: 12.5 shows as "+12.5".
            ammount.setText("+" + item.getAmount());
            // The type is wrapped in brackets before a fixed label: type X gives "[X]收益金额".
            title.setText("[" + item.getDistributionType() + "]收益金额");
        }
    }
}
