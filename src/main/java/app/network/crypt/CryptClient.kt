/*
 * Queries the module server: one request for a list of module ids, body and reply DES-sealed
 * (DesCodec's encode/decode). onSuccess gets the reply's JSON text, the list of modules with their
 * configurations; onError gets the failure. Both run on OkHttp's thread.
 */
package app.network.crypt

import android.os.Build
import app.constants.BuildConfig
import app.request.ConfigurationFilter
import app.util.LanguageSettings
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

class CryptClient private constructor() {

    companion object {
        /**
         * Built on the first getInstance call; Kotlin's lazy is synchronized by default, so
         * concurrent callers share one instance and one OkHttpClient.
         */
        private val client by lazy { CryptClient() }

        @JvmStatic
        fun getInstance(): CryptClient = client
    }

    /**
     * The same key seals the request body and opens the reply, so the two must stay paired.
     */
    private val desKey = "YOUR_MODULE_KEY"

    private val httpClient = OkHttpClient.Builder()
        .readTimeout(60, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
        .build()

    fun queryModule(moduleIds: List<Int>, onSuccess: (String) -> Unit, onError: (Throwable) -> Unit) {
        // The filter is sent inside the sealed body, for example country "US", the FenreLio
        // language and SDK level "34".
        val filter = ConfigurationFilter(
            country = Locale.getDefault().country,
            language = LanguageSettings.getFenreLioLang(),
            sysVersion = Build.VERSION.SDK_INT.toString()
        )
        // Gson writes the map in insertion order, so ids [3, 7] give
        // {"moudleIds":[3,7],"filter":{...}}, and that JSON text is what gets DES-encoded.
        val body = Gson().toJson(mapOf("moudleIds" to moduleIds, "filter" to filter)).encode(desKey)
        val request = Request.Builder()
            .url(BuildConfig.SERVER_URL + "api/module/query")
            .post(body.toRequestBody("text/plain".toMediaType()))
            .build()
        // The call is queued, so queryModule returns before either callback runs.
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = onError(e)

            override fun onResponse(call: Call, response: Response) {
                // use closes the response and its body once this block finishes.
                response.use {
                    val text = it.body?.string().orEmpty()
                    // A non-2xx reply is never decoded, and an empty decode also counts as
                    // failure: a 500 with body "busy" reaches onError as "module query failed:
                    // HTTP 500 busy".
                    val json = if (it.isSuccessful) text.decode(desKey) else ""
                    if (json.isEmpty()) onError(IOException("module query failed: HTTP ${it.code} $text"))
                    else onSuccess(json)
                }
            }
        })
    }
}
