/*
 * Drives a paged list from an RxJava source. refresh sets the page back to 1, loadMore raises it,
 * and load asks the subclass for that page's Observable, maps it through the adapter's own apply,
 * and hands the resulting list to onNext on the observe scheduler. page, data and hasMore are
 * shared by the request methods and onNext, and bind calls read rows from data by position.
 * Subclasses supply the request, the schedulers, the mapping and the row binding.
 */
package cn.quaverex.mall.adapter;

import androidx.recyclerview.widget.RecyclerView;

import cn.quaverex.mall.view.EasyViewHolder;

import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedRxListAdapter<T,R> extends BaseAdapter<EasyViewHolder<R>> implements Observer<List<R>> ,Function<T,List<R>> {

    protected int page = 1;
    protected List<R> data = new ArrayList<>();
    boolean hasMore = true;
    /**
     * Stays null until setLifecycleTransformer is called; when it is set, the request is composed
     * with it before scheduling.
     */
    private LifecycleTransformer<T> lifecycleTransformer;


    @Override
    public void refresh() {
        // hasMore is reset before loading so a list that had reached its end can page again.
        page = 1;
        hasMore = true;
        load();
    }

    @Override
    public void loadMore() {
        // The page is raised before the request; a failed page is lowered again after onError.
        page++;
        load();
    }

    /**
     * The page is read once here, when the request is built, not when results arrive.
     */
    final void load(){
        Observable<T> observable = getObsevable(page);
        if(null != lifecycleTransformer){
            observable = observable.compose(lifecycleTransformer);
        }
        // apply runs on the subscribe scheduler before results move to the observe scheduler; on
        // error a failed page 3 leaves page at 2, so the next loadMore asks for 3 again, while a
        // failed page 1 stays at 1.
        observable.subscribeOn(getsubscribeThread()).map(this).observeOn(getObserveThread())
                .subscribe(this::onNext, e -> { onError(e); if (page > 1) page--; }, this::onComplete, this::onSubscribe);
    }


    abstract Observable<T> getObsevable(int page);

    abstract Scheduler getObserveThread();

    abstract Scheduler getsubscribeThread();

    public List<R> getData(){
        return data;
    }


    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * Page 1 replaces the data. Later pages append. An empty page above 1 sets hasMore to false,
     * and a refresh makes it true again.
     */
    @Override
    public void onNext(List<R> newData) {
        try{
            // Clearing happens only when the first page arrives, so old rows stay visible during a
            // refresh.
            if(page == 1){
                this.data.clear();
            }
            if(newData != null && newData.size() > 0){
                this.data.addAll(newData);
            } else {
                if(page > 1){
                    hasMore = false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The view is notified even if changing the data threw.
        notifyDataSetChanged();
    }


    @Override
    public boolean hasMore() {
        return hasMore;
    }


    @Override
    public void setLifecycleTransformer(LifecycleTransformer l) {
        this.lifecycleTransformer = l;
    }


    public void updateItemAndNotify(R r){
        updateItem(r);
        notifyDataSetChanged();
    }

    private void updateItem(R r){
        // indexOf uses equals, so r replaces the first element equal to it; if there is none,
        // nothing changes.
        int index = data.indexOf(r);
        if(index >= 0){
            data.set(index, r);
        }
    }

    /**
     * An out-of-range index is ignored, and this overload does not notify the view, so the caller
     * does that.
     */
    public void updateItem(R r,int index){
        if(index < 0 || index >= data.size()){
            return;
        }
        data.remove(index);
        data.add(index,r);
    }

    public void removeItem(R r){
        // Removes only the first element equal to r.
        data.remove(r);
        notifyDataSetChanged();
    }



    public abstract void onBindView(RecyclerView.ViewHolder holder, int position, R r);

    public abstract void afterViewBind(RecyclerView.ViewHolder holder, int position, R r);


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both hooks receive the same item, looked up from data at this position.
        onBindView(holder,position,getData().get(position));
        afterViewBind(holder,position,getData().get(position));
    }



    @Override
    public int getItemCount() {
        // A null data list counts as zero rows.
        return data != null ? data.size() : 0;
    }
}
