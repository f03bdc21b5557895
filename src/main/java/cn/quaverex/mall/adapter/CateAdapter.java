/*
 * Lists the categories under one parent id and type in a single request, showing each by name. As
 * in the area list, page is ignored and hasMore is false, so the whole list arrives at once.
 * Requests run on io and results are delivered on the main thread. A null response or null data
 * maps to an empty list.
 */
package cn.quaverex.mall.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.quaverex.mall.App;
import cn.quaverex.mall.R;
import cn.quaverex.mall.entity.Category;
import cn.quaverex.mall.entity.pojo.HttpResponse;
import cn.quaverex.mall.retrofit.CateService;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class CateAdapter extends PagedRxListAdapter<HttpResponse<List<Category>>, Category> {
    /**
     * id and type are both fixed for the adapter's life and both go into every request; the
     * constructor always overwrites these initial values.
     */
    String id = "0";
    int type = 0;

    public CateAdapter(String id, int type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public Observable<HttpResponse<List<Category>>> getObsevable(int page) {
        // The same request is made on every call whatever the page, so listing another parent or
        // type needs a new adapter.
        return App.retrofit(CateService.class).list(id, type);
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
    public void onBindView(RecyclerView.ViewHolder holder, int position, Category category) {
        CateVH cateVH = (CateVH) holder;
        cateVH.update(category);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CateVH(parent);
    }

    @Override
    public List<Category> apply(HttpResponse<List<Category>> listHttpResponse) throws Exception {
        List<Category> categories = new ArrayList<>();
        // A null response or null data gives an empty list, not an error.
        if (listHttpResponse != null && listHttpResponse.getData() != null) {
            categories.addAll(listHttpResponse.getData());
        }
        return categories;
    }

    @Override
    public boolean hasMore() {
        // The single fetched list is reported as complete.
        return false;
    }

    public static class CateVH extends RecyclerView.ViewHolder {
        TextView name;

        public CateVH(@NonNull ViewGroup parent) {
            // Inflated without attaching, since RecyclerView attaches row views itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cate_lst, parent, false));
            name = itemView.findViewById(R.id.cate_name);
        }

        public void update(Category info) {
            name.setText(info.getName());
        }
    }
}
