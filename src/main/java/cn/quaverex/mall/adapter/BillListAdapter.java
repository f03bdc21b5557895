/*
 * Lists bills page by page, one request per page. Each page number goes to the bill service, and
 * the response's data list becomes the rows. Each row shows amount, creation time, bill state,
 * shop title and shop logo. The request runs on the io scheduler and results are observed on the
 * Android main thread, where views may be changed. hasMore is not overridden here, so the decision
 * to fetch further pages is left to the base class.
 */
package cn.quaverex.mall.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.quaverex.mall.App;
import cn.quaverex.mall.R;
import cn.quaverex.mall.entity.BillInfo;
import cn.quaverex.mall.entity.pojo.HttpResponse;
import cn.quaverex.mall.retrofit.BillService;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class BillListAdapter extends PagedRxListAdapter<HttpResponse<List<BillInfo>>, BillInfo> {
    /**
     * No arguments: unlike the area and category lists there is no filter id, only the page
     * number.
     */
    public BillListAdapter() {

    }

    @Override
    public Observable<HttpResponse<List<BillInfo>>> getObsevable(int page) {
        // The page number goes straight to the service and no filter is added.
        return App.retrofit(BillService.class).list(page);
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
    public void onBindView(RecyclerView.ViewHolder holder, int position, BillInfo info) {
        BillVH billVH = (BillVH) holder;
        billVH.update(info);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BillVH(parent);
    }

    @Override
    public List<BillInfo> apply(HttpResponse<List<BillInfo>> listHttpResponse) throws Exception {
        List<BillInfo> bills = new ArrayList<>();
        // The response itself is not null-checked here, but null data gives an empty page instead
        // of a failure.
        if (listHttpResponse.getData() != null) {
            bills.addAll(listHttpResponse.getData());
        }
        return bills;
    }

    public static class BillVH extends RecyclerView.ViewHolder {
        TextView money;
        TextView title;
        TextView time;
        TextView status;
        CircleImageView logo;

        public BillVH(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_list, parent, false));
            money = itemView.findViewById(R.id.ib_money);
            title = itemView.findViewById(R.id.ib_title);
            time = itemView.findViewById(R.id.ib_time);
            status = itemView.findViewById(R.id.ib_status);
            logo = itemView.findViewById(R.id.ib_logo);
        }

        public void update(BillInfo info) {
            money.setText(info.getAmount());
            time.setText(info.getCreateTime());
            status.setText(info.getBillState());
            title.setText(info.getShopTitle());
            // Glide ties the load to itemView and this ImageView, so when a recycled row is
            // updated again its earlier pending load is replaced by the new one.
            Glide.with(itemView).load(info.getShopLogo()).into(logo);
        }
    }
}
