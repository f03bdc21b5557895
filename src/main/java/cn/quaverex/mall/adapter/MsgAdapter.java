/*
 * Supplies PagedRxListAdapter with message data: each requested page number becomes a MsgSercice
 * call, run on the IO scheduler, turned into a list by apply, and delivered on the Android main
 * thread. Each row holder is inflated once and then filled from one MsgInfo per bind. The class
 * stays abstract, leaving afterViewBind to subclasses.
 */
package cn.quaverex.mall.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.quaverex.mall.App;
import cn.quaverex.mall.R;
import cn.quaverex.mall.entity.MsgInfo;
import cn.quaverex.mall.entity.pojo.HttpResponse;
import cn.quaverex.mall.retrofit.MsgSercice;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class MsgAdapter extends PagedRxListAdapter<HttpResponse<List<MsgInfo>>,MsgInfo> {

    @Override
    public Observable<HttpResponse<List<MsgInfo>>> getObsevable(int page) {
        // The page number is passed on unchanged; the base class sets it to 1 on refresh and
        // raises it on loadMore.
        return App.retrofit(MsgSercice.class).list(page);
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
     * The cast holds because onCreateViewHolder in this adapter creates only MsgInfoVH holders.
     */
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position, MsgInfo info) {
        ((MsgInfoVH) holder).update(info);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgInfoVH(parent);
    }


    @Override
    public List<MsgInfo> apply(HttpResponse<List<MsgInfo>> listHttpResponse) throws Exception {
        // A new list is returned even when the response has no data, so onNext receives an empty
        // list rather than null; on a page above 1 that empty list turns hasMore off.
        List<MsgInfo> msgs = new ArrayList<>();
        if(listHttpResponse.getData() != null) {
            msgs.addAll(listHttpResponse.getData());
        }
        return msgs;
    }

    public static class MsgInfoVH extends RecyclerView.ViewHolder {


        TextView title;
        TextView content;
        TextView time;

        public MsgInfoVH(ViewGroup parent) {
            // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
            // parent's layout params still apply.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_lst,parent,false));
            title = itemView.findViewById(R.id.iml_title);
            content = itemView.findViewById(R.id.iml_content);
            time = itemView.findViewById(R.id.iml_time);
        }

        public void update(MsgInfo msgInfo){
            title.setText(msgInfo.getTitle());
            content.setText(msgInfo.getDescription());
            time.setText(msgInfo.getCreateTime());
        }
    }


}
