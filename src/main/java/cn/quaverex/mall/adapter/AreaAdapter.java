/*
 * Loads the areas under one parent id in a single request and shows each as a one-line name row.
 * The overrides give the paging base class four things: the request, the threads to run it on, a
 * mapping from response to rows, and the row view holder. The page number is ignored and hasMore
 * reports false, so the list is one fixed set. The class stays abstract, so a caller must subclass
 * it to fill in whatever the base still leaves open.
 */
package cn.quaverex.mall.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.quaverex.mall.App;
import cn.quaverex.mall.R;
import cn.quaverex.mall.entity.AreaInfo;
import cn.quaverex.mall.entity.pojo.HttpResponse;
import cn.quaverex.mall.retrofit.AreaService;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class AreaAdapter extends PagedRxListAdapter<HttpResponse<List<AreaInfo>>, AreaInfo> {
    /**
     * Parent id sent with every request; it is set once by the constructor and never changed here.
     */
    String id;
    public AreaAdapter(String id)
    {
        this.id=id;
    }
    @Override
    public Observable<HttpResponse<List<AreaInfo>>> getObsevable(int page) {
        // page is unused: every call asks for the same full list for id.
        return App.retrofit(AreaService.class).list(id);
    }

    @Override
    protected Scheduler getObserveThread() {
        // Results are observed on the main thread so the rows that come from them can touch views.
        return AndroidSchedulers.mainThread();
    }

    @Override
    protected Scheduler getsubscribeThread() {
        return Schedulers.io();
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position, AreaInfo info) {
        AreaVH areaVH=(AreaVH)holder;
        areaVH.update(info);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaVH(parent);
    }

    @Override
    public List<AreaInfo> apply(HttpResponse<List<AreaInfo>> listHttpResponse) throws Exception {
        // A null response or null data yields an empty list rather than an error, so no rows are
        // shown.
        List<AreaInfo> areas=new ArrayList<>();
        if(listHttpResponse!=null&&listHttpResponse.getData()!=null)
        {
            areas.addAll(listHttpResponse.getData());
        }
        return areas;
    }

    @Override
    public boolean hasMore() {
        // Reports that the single list already fetched is complete.
        return false;
    }

    public static class AreaVH extends RecyclerView.ViewHolder{
        TextView area;
        public AreaVH(@NonNull ViewGroup parent) {
            // Inflated without attaching (false) because RecyclerView adds the row view to the
            // parent itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_lst,parent,false));
            area=itemView.findViewById(R.id.area_name);
        }
        public void update(AreaInfo info)
        {
            area.setText(info.getName());
        }
    }
}
