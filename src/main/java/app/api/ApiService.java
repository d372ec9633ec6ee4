/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Observable that sends
 * its HTTP request when subscribed. The account calls all POST a JsonObject body and get back a
 * UserBean or UserMessage. The estate calls build paths from a category and ids; reads come back
 * as raw JsonElement and writes are parsed into EstateMessage. Ad and APK calls are GETs. Several
 * paths fix their paging values in the path string, and two methods take a whole URL instead.
 */
package app.api;

import com.melnodex.melnodex.bean.ADBean;
import com.melnodex.melnodex.bean.ADTag;
import com.melnodex.melnodex.bean.ApkBean;
import com.melnodex.melnodex.bean.EstateMessage;
import com.melnodex.melnodex.bean.PartABean;
import com.melnodex.melnodex.bean.UserBean;
import com.melnodex.melnodex.bean.UserMessage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import okhttp3.RequestBody;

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
    Observable<UserBean> login(@Body @NotNull JsonObject body);


    /**
     * 验证用户
     *
     * @param body 数据
     * @return {@link UserBean}
     */
    @POST("user/verify")
    @NotNull
    Observable<UserBean> verifyUser(@Body @NotNull JsonObject body);

    /**
     * 用户登出
     *
     * @param body 数据
     * @return {@link UserMessage}
     */
    @POST("user/logout")
    @NotNull
    Observable<UserMessage> logout(@Body @NotNull JsonObject body);

    /**
     * 获取验证码
     *
     * @param body 数据
     * @return {@link UserMessage}
     */
    @POST("user/acquire_verify_code")
    @NotNull
    Observable<UserMessage> acquireVerifyCode(@Body @NotNull JsonObject body);

    /**
     * 获取修改时使用的验证码
     *
     * @param body 数据
     * @return {@link UserMessage}
     */
    @POST("user/acquire_code_for_modify")
    @NotNull
    Observable<UserMessage> acquireCodeForModify(@Body @NotNull JsonObject body);

    /**
     * 获取忘记密码的验证码
     *
     * @param body 数据
     * @return {@link UserMessage}
     */
    @POST("user/acquire_code_for_forget")
    @NotNull
    Observable<UserMessage> acquireCodeForForget(@Body @NotNull JsonObject body);

    /**
     * 修改前验证
     *
     * @param body 数据
     * @return {@link UserMessage}
     */
    @POST("user/verify_for_modify")
    @NotNull
    Observable<UserMessage> verifyForModify(@Body @NotNull JsonObject body);

    /**
     * 忘记密码时验证
     *
     * @param body 数据
     * @return {@link UserMessage}
     */
    @POST("user/verify_for_forget")
    @NotNull
    Observable<UserMessage> verifyForForget(@Body @NotNull JsonObject body);

    /**
     * 修改密码
     *
     * @param body 数据
     * @return {@link UserMessage}
     */
    @POST("user/modify_password")
    @NotNull
    Observable<UserMessage> modifyPassword(@Body @NotNull JsonObject body);

    /**
     * 修改用户信息
     *
     * @param body 数据
     * @return {@link UserMessage}
     */
    @POST("user/modify_user_info")
    @NotNull
    Observable<UserMessage> modifyUserInfo(@Body @NotNull JsonObject body);

    /**
     * 获取用户信息
     *
     * @param body 数据
     * @return {@link UserBean}
     */
    @POST("user/get_user_info")
    @NotNull
    Observable<UserBean> getUserInfo(@Body @NotNull JsonObject body);


    /**
     * The caller supplies the whole URL; Retrofit resolves a relative value against the base URL.
     * Calls returning JsonElement leave parsing to the caller.
     */
    @NotNull
    @GET
    Observable<JsonElement> getPageByUrl(@Url @NotNull String url);

    /**
     * Takes no parameters and returns the raw JSON of the community_road path.
     */
    @GET("community_road")
    @NotNull
    Observable<JsonElement> getCommunityRoad();

    /**
     * Both values are put into the path, so category "x" and id "5" request estate/x/5.
     */
    @GET("estate/{category}/{id}")
    @NotNull
    Observable<JsonElement> getEstate(@Path("category") @NotNull String category, @Path("id") @NotNull String id);


    /**
     * Step and page are fixed at 20 and 0, so this always reads the first page of 20. Retrofit
     * appends the query values after the fixed ones and leaves out a null community or road.
     */
    @GET("estate/{category}?&step=20&page=0")
    @NotNull
    Observable<JsonElement> searchEstates(@Path("category") @NotNull String category, @Query("community") @Nullable String community, @Query("road") @Nullable String road);

    /**
     * Fixes recommend=true and step=10 with no page value. Only the category varies.
     */
    @GET("estate/{category}?recommend=true&step=10")
    @NotNull
    Observable<JsonElement> getRecommendedEstates(@Path("category") @NotNull String category);

    /**
     * POSTs the body to the category collection path; unlike reads, the reply is parsed into
     * EstateMessage.
     */
    @POST("estate/{category}")
    @NotNull
    Observable<EstateMessage> createEstate(@Path("category") @NotNull String category, @Body @NotNull JsonObject body);

    /**
     * Replaces the record at the category and id path with the JSON body.
     */
    @PUT("estate/{category}/{id}")
    @NotNull
    Observable<EstateMessage> updateEstate(@Path("category") @NotNull String category, @Path("id") @NotNull String id, @Body @NotNull JsonObject body);

    /**
     * Same path as updateEstate plus a trailing tag segment.
     */
    @PUT("estate/{category}/{id}/tag")
    @NotNull
    Observable<EstateMessage> updateEstateTag(@Path("category") @NotNull String category, @Path("id") @NotNull String id, @Body @NotNull JsonObject body);

    /**
     * The id comes before the literal house_type segment, giving
     * estate/{category}/{id}/house_type.
     */
    @PUT("estate/{category}/{id}/house_type")
    @NotNull
    Observable<EstateMessage> updateHouseTypeOfEstate(@Path("category") @NotNull String category, @Path("id") @NotNull String id, @Body @NotNull JsonObject body);

    /**
     * Here the id follows house_type, so the same arguments reach a different path than
     * updateHouseTypeOfEstate.
     */
    @PUT("estate/{category}/house_type/{id}")
    @NotNull
    Observable<EstateMessage> updateHouseTypeById(@Path("category") @NotNull String category, @Path("id") @NotNull String id, @Body @NotNull JsonObject body);

    /**
     * DELETE sends no body; the category and id alone select the target.
     */
    @DELETE("estate/{category}/{id}")
    @NotNull
    Observable<EstateMessage> deleteEstate(@Path("category") @NotNull String category, @Path("id") @NotNull String id);

    /**
     * Uses the same path shape as updateHouseTypeById, with DELETE instead of PUT.
     */
    @DELETE("estate/{category}/house_type/{id}")
    @NotNull
    Observable<EstateMessage> deleteHouseType(@Path("category") @NotNull String category, @Path("id") @NotNull String id);

    /**
     * The body is a RequestBody, sent as given, unlike the JsonObject bodies of the other calls.
     */
    @PUT("estate/{category}/{id}/image/{imageId}")
    @NotNull
    Observable<EstateMessage> updateEstateImage(@Path("category") @NotNull String category, @Path("id") @NotNull String id, @Path("imageId") @NotNull String imageId, @Body @NotNull RequestBody body);

    /**
     * Same three-part path as updateEstateImage, sent as DELETE with no body.
     */
    @DELETE("estate/{category}/{id}/image/{imageId}")
    @NotNull
    Observable<EstateMessage> deleteEstateImage(@Path("category") @NotNull String category, @Path("id") @NotNull String id, @Path("imageId") @NotNull String imageId);

    /**
     * Fixes step 10 and page 0, and appends the required partner_id after them.
     */
    @GET("estate/{category}/?&step=10&page=0")
    @NotNull
    Observable<JsonElement> getEstatesByPartner(@Path("category") @NotNull String category, @Query("partner_id") @NotNull String partner_id);

    /**
     * 获取甲方信息
     *
     * @param body 数据
     * @return {@link PartABean}
     */
    @POST("part_a/info/{id}")
    @NotNull
    Observable<PartABean> getPartAInfo(@Path("id") @NotNull String id, @Body @NotNull JsonObject body);


    /**
     * Reads the ad/alltag path and parses the reply into ADTag.
     */
    @GET("ad/alltag")
    @NotNull
    Observable<ADTag> getAllAdTags();

    /**
     * The tag value is appended after the fixed step=10 and page=0.
     */
    @GET("ad/tag?&step=10&page=0")
    @NotNull
    Observable<ADBean> getAdByTag(@Query("tag") @NotNull String tag);

    /**
     * Always requests the first page of 10.
     */
    @GET("ad/discover?step=10&page=0")
    @NotNull
    Observable<ADBean> getDiscoverAds();

    /**
     * Fixes step=6 with no page value.
     */
    @GET("ad/home?step=6")
    @NotNull
    Observable<ADBean> getHomeAds();

    /**
     * Works like getPageByUrl, but parses the reply into ADBean instead of leaving it as raw JSON.
     */
    @GET
    @NotNull
    Observable<ADBean> getAdByUrl(@Url @NotNull String url);


    /**
     * Takes no parameters; the reply is parsed into ApkBean.
     */
    @GET("apk/latest_version")
    @NotNull
    Observable<ApkBean> getLatestApk();
}
