/*
 * Decides whether the photo booth promotion dialog may appear on the home screen or on the collage
 * save result page, keeping per-scene state in KeyValueStore. Each scene's last show time is read
 * from the key "<scene>_last_show_time", where 0 means never shown. The add and show methods only
 * read that time and return true when they queued or showed the dialog. The save page also stays
 * silent once the photo booth entry flag is set.
 */
package unnamed

import com.quanotra.photoeditor.base.BaseActivity
import storage.KeyValueStore
import popup.PopupManager
import ui.dialog.PrivaRioPopupDialog
import com.blankj.utilcode.util.TimeUtils

object PrivaRioPopupHelper {

    private const val SCENE_HOME = "首页曝光"
    private const val SCENE_COLLAGE_SAVE = "壁纸/模板保存"
    private const val KEY_HAS_ENTER_PHOTO_BOOTH = "has_enter_photo_booth"

    fun hasShownToday(scene: String): Boolean {
        // The key the dialog writes for its scene: SCENE_HOME reads 首页曝光_last_show_time.
        val lastShowTime = KeyValueStore.decodeLong("${scene}_last_show_time", 0L)
        if (lastShowTime == 0L) return false
        return TimeUtils.isToday(lastShowTime)
    }

    fun setHasEnterPrivaRio(hasEnter: Boolean) {
        KeyValueStore.encodeBoolean(KEY_HAS_ENTER_PHOTO_BOOTH, hasEnter)
    }

    fun hasEnterPrivaRio(): Boolean {
        return KeyValueStore.decodeBoolean(KEY_HAS_ENTER_PHOTO_BOOTH, false)
    }

    /**
     * 首页：添加到 PopupManager。
     * 今日已弹过则不添加。
     */
    fun homeAddPopup(popupManager: PopupManager): Boolean {
        if (hasShownToday(SCENE_HOME)) return false
        // Queues the dialog with the manager rather than showing it directly, unlike
        // homeShowPopup.
        popupManager.addHandler(
            PrivaRioPopupDialog.FACTORY.newInstance(SCENE_HOME)
        )
        return true
    }

    fun homeShowPopup(activity: BaseActivity<*>): Boolean {
        if (hasShownToday(SCENE_HOME)) return false
        PrivaRioPopupDialog.FACTORY.newInstance(SCENE_HOME).showDialog(activity.supportFragmentManager, "PrivaRioPopupDialog")
        return true
    }

    fun resetSavePageScene() {
        // Storing 0 makes hasShownToday return false, so the save page dialog may appear again
        // today.
        KeyValueStore.encodeLong("${SCENE_COLLAGE_SAVE}_last_show_time", 0L)
    }

    /**
     * 拼图保存结果页：满足条件则弹出。
     * - 今日未弹过
     * - 从未进入过写真屋
     */
    fun savePageShowPopup(activity: BaseActivity<*>): Boolean {
        if (hasShownToday(SCENE_COLLAGE_SAVE)) return false
        if (hasEnterPrivaRio()) return false
        PrivaRioPopupDialog.FACTORY.newInstance(SCENE_COLLAGE_SAVE).showDialog(activity.supportFragmentManager, "PrivaRioPopupDialog")
        return true
    }
}
