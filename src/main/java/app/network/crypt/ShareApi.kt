/*
 * The share service: anonymous login, user info, and the shared works ("icons") with their share
 * codes, review status and lists. Every call is signed and AES-sealed by SignInterceptor2.
 */
package app.network.crypt

import app.model.AnonymousLoginResponse
import app.model.BaseResponse
import app.model.UserIconListResponse
import app.model.UserIconResponse
import app.request.AnonymousLoginRequest
import app.request.GetUserIconListRequest
import app.request.MachineAuditIconRequest
import app.request.SaveIconRequest
import app.request.UpdateUserInfoRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit implements these suspend calls; each reply arrives wrapped in BaseResponse, whose type
 * argument says how its data part is parsed.
 */
interface ShareApi {
    /**
     * ApiCrypto keys on this sign value: "share" adds the accesskey and crypto headers, AES-seals
     * the JSON body and unseals the reply, while a sign without a known name travels as plain
     * JSON.
     */
    @Headers("sign:share")
    @POST("api/share/user/anonymous_login")
    suspend fun anonymousLogin(@Body request: AnonymousLoginRequest): BaseResponse<AnonymousLoginResponse>

    /**
     * The reply's data is left untyped, as Any?.
     */
    @Headers("sign:share")
    @POST("api/share/user/update")
    suspend fun updateUserInfo(@Body request: UpdateUserInfoRequest): BaseResponse<Any?>

    @Headers("sign:share")
    @POST("api/share/icon/save")
    suspend fun saveIcon(@Body request: SaveIconRequest): BaseResponse<UserIconResponse>

    /**
     * Takes its own request type but answers with the same UserIconResponse as save.
     */
    @Headers("sign:share")
    @POST("api/share/icon/machine_audit")
    suspend fun machineAuditIcon(@Body request: MachineAuditIconRequest): BaseResponse<UserIconResponse>

    /**
     * GET here and DELETE below share one path; both pick the work by iconId, resourceType and
     * packageName, sent as query parameters rather than a body.
     */
    @Headers("sign:share")
    @GET("api/share/icon")
    suspend fun getIcon(
        @Query("iconId") iconId: Int,
        @Query("resourceType") resourceType: String,
        @Query("packageName") packageName: String
    ): BaseResponse<UserIconResponse>

    @Headers("sign:share")
    @DELETE("api/share/icon")
    suspend fun deleteIcon(
        @Query("iconId") iconId: Int,
        @Query("resourceType") resourceType: String,
        @Query("packageName") packageName: String
    ): BaseResponse<UserIconResponse>

    /**
     * The user and global lists take the same request body and return the same list shape of
     * UserIconResponse items.
     */
    @Headers("sign:share")
    @POST("api/share/icon/user_list")
    suspend fun getUserIconList(@Body request: GetUserIconListRequest): BaseResponse<UserIconListResponse<UserIconResponse>>

    @Headers("sign:share")
    @POST("api/share/icon/global_list")
    suspend fun getGlobalIconList(@Body request: GetUserIconListRequest): BaseResponse<UserIconListResponse<UserIconResponse>>
}
