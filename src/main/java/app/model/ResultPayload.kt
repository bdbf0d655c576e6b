/*
 * Base for service results, giving each subclass a mutable request id and result URL that default
 * to empty strings.
 */
package app.model

import com.google.gson.annotations.SerializedName

open class ResultPayload {
    /**
     * 请求 id
     */
    @SerializedName("request_id")
    var requestId: String = ""

    /**
     * 输出图像 url
     */
    @SerializedName("result_url")
    var resultUrl: String = ""

    override fun toString(): String {
        return "[requestId=$requestId, resultUrl=$resultUrl]"
    }
}
