/*
 * Declares the paging contract for list adapters: callers can load more, refresh, ask hasMore, and
 * hand in an RxLifecycle transformer.
 */
package cn.quaverex.mall.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.LifecycleTransformer;

public abstract class BaseAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public abstract void loadMore();

    public abstract void refresh();

    public abstract boolean hasMore();

    public abstract <T> void setLifecycleTransformer(LifecycleTransformer<T> lifecycleTransformer);
}
