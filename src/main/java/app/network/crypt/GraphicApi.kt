/*
 * Declares Retrofit suspend endpoints for image processing, each posting a request object as the
 * body. The five graphics calls use fixed relative paths resolved against the Retrofit base URL
 * and return ApiResult wrappers.
 */
package app.network.crypt

import app.model.ApiResult
import app.model.BaseResponse
import app.model.CutoutResult
import app.model.ResultPayload
import app.request.AIArtRequest
import app.request.FeedbackRequest
import app.request.ForegroundDetectionRequest
import app.request.ImageEnhanceRequest
import app.request.InPaintRequest
import app.request.OldPhotoRestorationRequest
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 图像处理
 * */
interface GraphicApi {
    /**
     * No leading slash, so the path is appended to the base URL's own path rather than replacing
     * it.
     */
    @POST("api/public/v1/graphics/intelligent_art")
    suspend fun aiArt(@Body request: AIArtRequest): ApiResult<ResultPayload>

    /**
     * Only this call returns CutoutResult; the other graphics calls return ResultPayload.
     */
    @POST("api/public/v1/graphics/foreground_detection")
    suspend fun foregroundDetection(@Body request: ForegroundDetectionRequest): ApiResult<CutoutResult>

    @POST("api/public/v1/graphics/image_enhance")
    suspend fun imageEnhance(@Body request: ImageEnhanceRequest): ApiResult<ResultPayload>

    @POST("api/public/v1/graphics/image_inpaint_v2")
    suspend fun imageInPaint(@Body request: InPaintRequest): ApiResult<ResultPayload>

    @POST("api/public/v1/graphics/old_photo_restoration")
    suspend fun oldPhotoRestoration(
        @Body restorationRequest: OldPhotoRestorationRequest
    ): ApiResult<ResultPayload>

    /**
     * 提交反馈
     * */
    @Headers("sign:feedback")
    @POST
    suspend fun submitFeedback(
        @Url url: String,
        @Body request: FeedbackRequest
    ): BaseResponse<String>
}
