package app.api;

import com.melnodex.melnodex.bean.ADBean;
import com.melnodex.melnodex.bean.ADTag;
import com.melnodex.melnodex.bean.ApkBean;
import com.melnodex.melnodex.bean.EstateMessage;
import com.melnodex.melnodex.bean.PartABean;
import com.melnodex.melnodex.bean.UserBean;
import com.melnodex.melnodex.bean.UserMessage;

import d.g.b.n;
import d.g.b.p;

import f.a.d_2;

import h.Q;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * API
 */
public interface ApiService {
    /**
     * 用户登录
     *
     * @param body 数据
     * @return {@link UserBean}
     */
    @POST("user/login")
    @NotNull
    d_2<UserBean> login(@Body @NotNull p body);


    /**
     * 验证用户
     *
     * @param body 数据
     * @return {@link UserBean}
     */
    @POST("user/verify")
    @NotNull
    d_2<UserBean> verifyUser(@Body @NotNull p body);

    /**
     * 用户登出
     *
     * @param body 数据
     * @return {@link UserMessage}
     */
    @POST("user/logout")
    @NotNull
    d_2<UserMessage> logout(@Body @NotNull p body);

    /**
     * 获取验证码
     *
     * @param body 数据
     * @return {@link UserMessage}
     */
    @POST("user/acquire_verify_code")
    @NotNull
    d_2<UserMessage> acquireVerifyCode(@Body @NotNull p body);

    /**
     * 获取修改时使用的验证码
     *
     * @param body 数据
     * @return {@link UserMessage}
     */
    @POST("user/acquire_code_for_modify")
    @NotNull
    d_2<UserMessage> acquireCodeForModify(@Body @NotNull p body);

    /**
     * 获取忘记密码的验证码
     *
     * @param body 数据
     * @return {@link UserMessage}
     */
    @POST("user/acquire_code_for_forget")
    @NotNull
    d_2<UserMessage> acquireCodeForForget(@Body @NotNull p body);

    /**
     * 修改前验证
     *
     * @param body 数据
     * @return {@link UserMessage}
     */
    @POST("user/verify_for_modify")
    @NotNull
    d_2<UserMessage> verifyForModify(@Body @NotNull p body);

    /**
     * 忘记密码时验证
     *
     * @param body 数据
     * @return {@link UserMessage}
     */
    @POST("user/verify_for_forget")
    @NotNull
    d_2<UserMessage> verifyForForget(@Body @NotNull p body);

    /**
     * 修改密码
     *
     * @param body 数据
     * @return {@link UserMessage}
     */
    @POST("user/modify_password")
    @NotNull
    d_2<UserMessage> modifyPassword(@Body @NotNull p body);

    /**
     * 修改用户信息
     *
     * @param body 数据
     * @return {@link UserMessage}
     */
    @POST("user/modify_user_info")
    @NotNull
    d_2<UserMessage> modifyUserInfo(@Body @NotNull p body);

    /**
     * 获取用户信息
     *
     * @param body 数据
     * @return {@link UserBean}
     */
    @POST("user/get_user_info")
    @NotNull
    d_2<UserBean> getUserInfo(@Body @NotNull p body);


    /**
     * The caller supplies the whole URL; Retrofit resolves a relative value against the base URL.
     * Calls returning n leave parsing to the caller.
     */
    @NotNull
    @GET
    d_2<n> getPageByUrl(@Url @NotNull String url);

    @GET("community_road")
    @NotNull
    d_2<n> getCommunityRoad();

    @GET("estate/{category}/{id}")
    @NotNull
    d_2<n> getEstate(@Path("category") @NotNull String category, @Path("id") @NotNull String id);


    /**
     * Step and page are fixed in the path, so only the first page is requested; Retrofit omits a
     * null community or road from the query.
     */
    @GET("estate/{category}?&step=20&page=0")
    @NotNull
    d_2<n> searchEstates(@Path("category") @NotNull String category, @Query("community") @Nullable String community, @Query("road") @Nullable String road);

    /**
     * There is no page parameter, so callers cannot page through these results.
     */
    @GET("estate/{category}?recommend=true&step=10")
    @NotNull
    d_2<n> getRecommendedEstates(@Path("category") @NotNull String category);

    @POST("estate/{category}")
    @NotNull
    d_2<EstateMessage> createEstate(@Path("category") @NotNull String category, @Body @NotNull p body);

    @PUT("estate/{category}/{id}")
    @NotNull
    d_2<EstateMessage> updateEstate(@Path("category") @NotNull String category, @Path("id") @NotNull String id, @Body @NotNull p body);

    @PUT("estate/{category}/{id}/tag")
    @NotNull
    d_2<EstateMessage> updateEstateTag(@Path("category") @NotNull String category, @Path("id") @NotNull String id, @Body @NotNull p body);

    @PUT("estate/{category}/{id}/house_type")
    @NotNull
    d_2<EstateMessage> updateHouseTypeOfEstate(@Path("category") @NotNull String category, @Path("id") @NotNull String id, @Body @NotNull p body);

    /**
     * Here id names the house type, not the estate; the path order differs from
     * updateHouseTypeOfEstate.
     */
    @PUT("estate/{category}/house_type/{id}")
    @NotNull
    d_2<EstateMessage> updateHouseTypeById(@Path("category") @NotNull String category, @Path("id") @NotNull String id, @Body @NotNull p body);

    @DELETE("estate/{category}/{id}")
    @NotNull
    d_2<EstateMessage> deleteEstate(@Path("category") @NotNull String category, @Path("id") @NotNull String id);

    @DELETE("estate/{category}/house_type/{id}")
    @NotNull
    d_2<EstateMessage> deleteHouseType(@Path("category") @NotNull String category, @Path("id") @NotNull String id);

    /**
     * The body is a Q, sent as given, unlike the p bodies of the other calls.
     */
    @PUT("estate/{category}/{id}/image/{imageId}")
    @NotNull
    d_2<EstateMessage> updateEstateImage(@Path("category") @NotNull String category, @Path("id") @NotNull String id, @Path("imageId") @NotNull String imageId, @Body @NotNull Q body);

    /**
     * The slash after category is part of the path; partner_id is added as a query parameter after
     * the fixed step and page.
     */
    @GET("estate/{category}/?&step=10&page=0")
    @NotNull
    d_2<n> getEstatesByPartner(@Path("category") @NotNull String category, @Query("partner_id") @NotNull String partner_id);

    /**
     * 获取甲方信息
     *
     * @param body 数据
     * @return {@link PartABean}
     */
    @POST("part_a/info/{id}")
    @NotNull
    d_2<PartABean> getPartAInfo(@Body @NotNull p body);


    @GET("ad/alltag")
    @NotNull
    d_2<ADTag> getAllAdTags();

    @GET("ad/tag?&step=10&page=0")
    @NotNull
    d_2<ADBean> getAdByTag(@Query("tag") @NotNull String tag);

    @GET("ad/discover?step=10&page=0")
    @NotNull
    d_2<ADBean> getDiscoverAds();

    /**
     * Only step is fixed; no page is sent.
     */
    @GET("ad/home?step=6")
    @NotNull
    d_2<ADBean> getHomeAds();

    /**
     * As with getPageByUrl, a relative URL is resolved against the base URL.
     */
    @GET
    @NotNull
    d_2<ADBean> getAdByUrl(@Url @NotNull String url);


    @GET("apk/latest_version")
    @NotNull
    d_2<ApkBean> getLatestApk();
}
