/*
 * Lists feedback entries page by page. Each entry shows title, description, state and creation
 * time, plus the reply when there is one. Each page number goes to the feedback service, and the
 * response's data list becomes the rows. Null data gives an empty page. Requests run on io and
 * results arrive on the main thread.
 */
package cn.quaverex.mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.quaverex.mall.App;
import cn.quaverex.mall.R;
import cn.quaverex.mall.entity.FeedBack;
import cn.quaverex.mall.entity.pojo.HttpResponse;
import cn.quaverex.mall.retrofit.FeedBackService;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class FeedBackAdapter extends PagedRxListAdapter<HttpResponse<List<FeedBack>>, FeedBack> {
    public FeedBackAdapter() {
        super();
    }

    @Override
    public Observable<HttpResponse<List<FeedBack>>> getObsevable(int page) {
        // The page number is passed through unchanged.
        return App.retrofit(FeedBackService.class).list(page);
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
    public void onBindView(RecyclerView.ViewHolder holder, int position, FeedBack info) {
        FeedVH feedVH = (FeedVH) holder;
        feedVH.update(info);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedVH(parent);
    }

    @Override
    public List<FeedBack> apply(HttpResponse<List<FeedBack>> listHttpResponse) throws Exception {
        List<FeedBack> feedbacks = new ArrayList<>();
        // The response itself is not checked here, but null data yields an empty page.
        if (listHttpResponse.getData() != null) {
            feedbacks.addAll(listHttpResponse.getData());
        }
        return feedbacks;
    }

    public static class FeedVH extends RecyclerView.ViewHolder {
        TextView title;
        TextView back;
        TextView info;
        TextView type;
        TextView time;

        public FeedVH(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_back, parent, false));
            title = itemView.findViewById(R.id.feed_title);
            info = itemView.findViewById(R.id.feed_info);
            // back holds the reply line and info holds the description.
            back = itemView.findViewById(R.id.feed_back);
            type = itemView.findViewById(R.id.feed_back_type);
            time = itemView.findViewById(R.id.feed_time);
        }

        public void update(FeedBack info) {
            title.setText(info.getTitle());
            // The parameter info shadows the TextView field, so the field is reached through
            // this.info.
            this.info.setText(info.getDescription());
            // Visibility is set in both branches, so a recycled holder that showed a reply does
            // not keep showing it for an entry without one. GONE also frees the reply's space in
            // the row.
            if (info.getReply() != null) {
                back.setVisibility(View.VISIBLE);
                // A reply "ok" shows as "回复：ok".
                back.setText("回复：" + info.getReply());
            } else {
                back.setVisibility(View.GONE);
            }
            type.setText(info.getState());
            time.setText(info.getCreateTime());
        }
    }
}
