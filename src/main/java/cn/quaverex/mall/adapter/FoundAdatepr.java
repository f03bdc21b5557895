/*
 * Lists fund records page by page, keeping the whole page-1 response data in info for callers.
 * Each record shows currency and fund type, amount, balance and time. apply stores info when page
 * is 1 and then flattens the record list. When data or its list is null, the page comes out empty.
 * Requests run on io and results arrive on the main thread.
 */
package cn.quaverex.mall.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.quaverex.mall.App;
import cn.quaverex.mall.R;
import cn.quaverex.mall.entity.FoundInfo;
import cn.quaverex.mall.entity.FoundItem;
import cn.quaverex.mall.entity.pojo.HttpResponse;
import cn.quaverex.mall.retrofit.FoundService;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class FoundAdatepr extends PagedRxListAdapter<HttpResponse<FoundInfo>, FoundItem> {
    @Override
    public Observable<HttpResponse<FoundInfo>> getObsevable(int page) {
        // The page number goes straight to the fund service.
        return App.retrofit(FoundService.class).list(page);
    }

    @Override
    Scheduler getObserveThread() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    Scheduler getsubscribeThread() {
        return Schedulers.io();
    }

    /**
     * Stays null until a page-1 response has been mapped, and is then set to whatever data that
     * response carries, which may itself be null.
     */
    public FoundInfo info=null;

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position, FoundItem foundItem) {
        FoundVH foundVH=(FoundVH)holder;
        foundVH.update(foundItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FoundVH(parent);
    }

    @Override
    public List<FoundItem> apply(HttpResponse<FoundInfo> response) throws Exception {
        // page is read at mapping time, so info reflects the first page's response and later pages
        // leave it unchanged.
        if(page==1)
        {
            info=response.getData();
        }
        List<FoundItem> records = new ArrayList<>();
        // A null data object or a null record list both give an empty page.
        if (response.getData() != null&&response.getData().getFundItems()!=null) {
            records.addAll(response.getData().getFundItems());
        }
        return records;
    }

    public static class FoundVH extends RecyclerView.ViewHolder{
        TextView type;
        TextView money;
        TextView balance;
        TextView time;
        public FoundVH(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_found_lst,parent,false));
            type=itemView.findViewById(R.id.if_type);
            money=itemView.findViewById(R.id.if_money);
            balance=itemView.findViewById(R.id.if_balance);
            time=itemView.findViewById(R.id.if_time);
        }
        public void update(FoundItem info)
        {
            // The currency is bracketed before the fund type: currency A and type B give "[A]B".
            type.setText("["+info.getCurrency()+"]"+info.getFundType());
            money.setText(info.getAmount());
            // The balance follows a fixed label, so 80 shows as "余额：80".
            balance.setText("余额："+info.getBalance());
            time.setText(info.getCreateTime());
        }
    }
}
