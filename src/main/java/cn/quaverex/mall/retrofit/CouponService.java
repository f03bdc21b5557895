/*
 * Retrofit endpoints for coupons: a paged coupon list, a create call that posts a VerifyInfo body,
 * and a member detail lookup that uses the Member path rather than the Coupon one.
 */
package cn.quaverex.mall.retrofit;

import cn.quaverex.mall.entity.CouponInfo;
import cn.quaverex.mall.entity.MemberDetail;
import cn.quaverex.mall.entity.VerifyInfo;
import cn.quaverex.mall.entity.pojo.HttpResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CouponService {

    /**
     * index is a boxed Integer, so passing null makes Retrofit leave pageIndex out of the query.
     */
    @GET("api/v1/Coupon/list")
    Observable<HttpResponse<List<CouponInfo>>> list(@Query(value = "pageIndex") Integer index);

    @POST("api/v1/Coupon/create")
    Observable<HttpResponse<Void>> create(@Body VerifyInfo params);

    @GET("api/v1/Member/detail")
    Observable<HttpResponse<MemberDetail>> detail();
}
