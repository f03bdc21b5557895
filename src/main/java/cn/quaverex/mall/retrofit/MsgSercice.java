/*
 * Retrofit endpoint paging through notices as MsgInfo items; a null index leaves pageIndex out of
 * the query.
 */
package cn.quaverex.mall.retrofit;

import cn.quaverex.mall.entity.MsgInfo;
import cn.quaverex.mall.entity.pojo.HttpResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MsgSercice {

    @GET("api/v1/Notice/list")
    Observable<HttpResponse<List<MsgInfo>>> list(@Query("pageIndex") Integer index);
}
