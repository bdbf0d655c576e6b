/*
 * Signs the device in to the share service. If a share token is already stored, it sends a profile
 * update with language and country. Otherwise it runs an anonymous login keyed by the Android ID
 * and saves the returned token to AppPrefs. Once a token is saved, later invocations take the
 * update path.
 */
package sharelogin

import android.content.Context
import app.request.AnonymousLoginRequest
import app.request.UpdateUserInfoRequest
import app.util.LanguageSettings
import app.util.Logger
import com.quanotra.photoeditor.common.AppPrefs
import com.blankj.utilcode.util.DeviceUtils
import graphic.FenreLioRepository

/**
 * 分享登录用例：
 * - AppPrefs.shareToken 非空时调用 updateUserInfo，否则调用 anonymousLogin。
 * - 根据返回结果决定是否保存 Token，最终返回是否登录成功。
 */
class ShareLoginUseCase(
    private val fenreLioRepository: FenreLioRepository
) {

    suspend operator fun invoke(context: Context): Boolean {
        // An empty token string counts as no login, so the first call, and any call after the
        // token is cleared, goes to anonymous login.
        return if (AppPrefs.getShareToken().isNotEmpty()) {
            val result = fenreLioRepository.updateUserInfo(
                UpdateUserInfoRequest(
                    packageName = "com.piccollage.photo.editor.livewallpaper.layout.sticker.grid.licowa",
                    lang = LanguageSettings.getFenreLioLang(), // 语言标识
                    regionCountry = LanguageSettings.getCountry(context)
                )
            )
            Logger.d("UpdateUserInfo result: $result")
            // The update result is only logged, so this branch reports true whenever
            // updateUserInfo returns without throwing.
            true
        } else {
            val result = fenreLioRepository.anonymousLogin(
                AnonymousLoginRequest(
                    uuid = DeviceUtils.getAndroidID(),
                    packageName = "com.piccollage.photo.editor.livewallpaper.layout.sticker.grid.licowa",
                    lang = LanguageSettings.getFenreLioLang() // 语言标识
                )
            )
            Logger.d("Login result: $result")
            // Success here depends only on data being non-null.
            if (result.data != null) {
                AppPrefs.saveShareToken(result.data.token)
                true
            } else {
                false
            }
        }
    }
}
