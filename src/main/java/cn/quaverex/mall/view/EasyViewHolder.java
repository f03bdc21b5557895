package cn.quaverex.mall.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder that inflates its own row layout and shows one item through update.
 */
public abstract class EasyViewHolder<T> extends RecyclerView.ViewHolder {

    public EasyViewHolder(ViewGroup parent, @LayoutRes int layout) {
        // attachToRoot is false: the parent supplies layout params, and RecyclerView attaches the
        // row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    public abstract void update(T t, int position);
}
