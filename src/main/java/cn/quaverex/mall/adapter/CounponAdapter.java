/*
 * Lists coupons page by page from the coupon service and renders each one as a card. The card
 * shows face value, minimum spend, counts given, used and expired, coupon type, and validity in
 * days. Each page number goes straight to the service, and the response's data list becomes the
 * rows. hasMore is not overridden here, so paging beyond a page is decided by the base class.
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
import cn.quaverex.mall.entity.CouponInfo;
import cn.quaverex.mall.entity.pojo.HttpResponse;
import cn.quaverex.mall.retrofit.CouponService;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class CounponAdapter extends PagedRxListAdapter<HttpResponse<List<CouponInfo>>, CouponInfo> {
    @Override
    public Observable<HttpResponse<List<CouponInfo>>> getObsevable(int page) {
        // The page number is passed through unchanged.
        return App.retrofit(CouponService.class).list(page);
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
    public void onBindView(RecyclerView.ViewHolder holder, int position, CouponInfo couponInfo) {
        CouponVH couponVH = (CouponVH) holder;
        couponVH.update(couponInfo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponVH(parent);
    }

    @Override
    public List<CouponInfo> apply(HttpResponse<List<CouponInfo>> listHttpResponse) throws Exception {
        List<CouponInfo> coupons = new ArrayList<>();
        // A null response or null data yields an empty page.
        if (listHttpResponse != null && listHttpResponse.getData() != null) {
            coupons.addAll(listHttpResponse.getData());
        }
        return coupons;
    }

    public static class CouponVH extends RecyclerView.ViewHolder {
        TextView num;
        TextView time;
        /**
         * cnd holds the spend-condition text bound to the cp_condition view.
         */
        TextView cnd;
        TextView type;
        TextView nums;

        public CouponVH(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_lst, parent, false));
            num = itemView.findViewById(R.id.cp_num);
            nums = itemView.findViewById(R.id.cp_nums);
            cnd = itemView.findViewById(R.id.cp_condition);
            type = itemView.findViewById(R.id.cp_type);
            time = itemView.findViewById(R.id.cp_time);
        }

        public void update(CouponInfo info) {
            // Labels are concatenated around the values: amount 20 and consumption 100 give "20元"
            // and "满100元可用".
            num.setText(info.getAmount() + "元");
            cnd.setText("满" + info.getConsumption() + "元可用");
            // All three counts share one line: give 10, use 3 and expiry 2 give "领取10张 核销3张 过期2张".
            nums.setText("领取" + info.getGiveNum() + "张 核销" + info.getUseNum() + "张 过期" + info.getExpiryNum() + "张");
            type.setText(info.getCouponType());
            // day is placed between a fixed label and the 天 unit, so 7 shows as that label
            // followed by "7天".
            time.setText("领取后使用时效:" + info.getDay() + "天");
        }
    }
}
