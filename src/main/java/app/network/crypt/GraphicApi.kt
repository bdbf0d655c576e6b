package app.network.crypt

import app.model.ApiResult
import app.model.BaseResponse
import app.model.CutoutResult
import app.model.ResultPayload
import app.request.AiCartoonRequest
import app.request.FeedbackRequest
import app.request.ForegroundDetectionRequest
import app.request.ImageEnhanceRequest
import app.request.InPaintRequest
import app.request.OldPhotoRestorationRequest
import wo.a_2
import wo.k_2
import wo.o_2
import wo.y_2

/**
 * 图像处理
 * */
interface GraphicApi {
    @o_2("api/public/v1/graphics/intelligent_art")
    suspend fun aiArt(@a_2 request: AiCartoonRequest): ApiResult<ResultPayload>

    @o_2("api/public/v1/graphics/foreground_detection")
    suspend fun foregroundDetection(@a_2 request: ForegroundDetectionRequest): ApiResult<CutoutResult>

    @o_2("api/public/v1/graphics/image_enhance")
    suspend fun imageEnhance(@a_2 request: ImageEnhanceRequest): ApiResult<ResultPayload>

    @o_2("api/public/v1/graphics/image_inpaint_v2")
    suspend fun imageInPaint(@a_2 request: InPaintRequest): ApiResult<ResultPayload>

    @o_2("api/public/v1/graphics/old_photo_restoration")
    suspend fun oldPhotoRestoration(
        @a_2 restorationRequest: OldPhotoRestorationRequest
    ): ApiResult<ResultPayload>

    /**
     * 提交反馈
     * */
    @k_2("sign:feedback")
    @o_2
    suspend fun submitFeedback(
        @y_2 url: String,
        @a_2 request: FeedbackRequest
    ): BaseResponse<String>
}
