/*
 * Shows the line items of one order in a plain RecyclerView adapter. The list is supplied once
 * through the constructor, and each row holder gets its name, price, quantity, specification text
 * and a logo image from the OrderDetail at its position. The logo is loaded by Glide with rounded
 * corners.
 */
package cn.quaverex.mall.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.quaverex.mall.R;
import cn.quaverex.mall.entity.OrderDetail;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.OrderDetailVH> {


    /**
     * The constructor replaces this default list, so getItemCount and onBindViewHolder rely on the
     * caller passing a non-null list.
     */
    List<OrderDetail> detailList = new ArrayList<>();

    public OrderDetailAdapter(List<OrderDetail> detailList){
        this.detailList = detailList;
    }

    @Override
    public OrderDetailVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderDetailVH(parent);
    }

    @Override
    public void onBindViewHolder(OrderDetailVH holder, int position) {
        // position comes from RecyclerView and stays below getItemCount, so get does not go out of
        // range.
        holder.update(detailList.get(position));
    }



    @Override
    public int getItemCount() {
        return detailList.size();
    }


    public static class OrderDetailVH extends RecyclerView.ViewHolder{

        TextView title;
        TextView price;
        TextView unit;
        TextView spec;
        ImageView logo;


        public OrderDetailVH(ViewGroup parent){
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail,parent,false));
            title = itemView.findViewById(R.id.iod_title);
            price = itemView.findViewById(R.id.iod_price);
            unit = itemView.findViewById(R.id.iod_unit);
            spec = itemView.findViewById(R.id.iod_spec);
            logo = itemView.findViewById(R.id.iod_logo);
        }

        public void update(OrderDetail orderDetail){
           title.setText(orderDetail.getName());
           // Price and quantity get a yuan sign and an x in front; for example, price 12.5 and num
           // 2 show as ￥12.5 and x2.
           price.setText("￥" + orderDetail.getPrice());
           unit.setText("x" + orderDetail.getNum());
           spec.setText(orderDetail.getSpecificationDisplay());
            // Glide ties the load to the item view; the transformation rounds corners with radius
            // 30 and margin 0.
            Glide.with(itemView).load(orderDetail.getLogo())
                    .transform(new RoundedCornersTransformation(30,0))
                    .into(logo);
        }
    }


}
