/*
 * Retrofit endpoint that pages through bill records: the caller passes a page number and gets that
 * page of BillInfo in the response envelope.
 */
package cn.quaverex.mall.retrofit;

import cn.quaverex.mall.entity.BillInfo;
import cn.quaverex.mall.entity.pojo.HttpResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BillService {

    @GET("api/v1/Bill/list")
    Observable<HttpResponse<List<BillInfo>>> list(@Query("pageIndex") int pageIndex);
}
