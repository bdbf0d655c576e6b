/*
 * Keeps the app's persistent flags and counters in KeyValueStore and mirrors a few of them in
 * memory. initialize() must run first: it records launch and activation data, loads saveCount and
 * firstLaunchTime, and clears the daily AI count when the last use was not today, so getInstallDay
 * and needShowRate read valid state. The rating flow is a cycle: needShowRate picks a phase from
 * the last show time and last star value, then saveRateShowTime and saveRateValue record the
 * outcome, and clearRateRelate starts it over. AI usage is counted per day, and the remaining
 * quota is pushed through a state flow.
 */
package com.quanotra.photoeditor.common

import com.blankj.utilcode.util.TimeUtils
import app.util.Logger
import storage.KeyValueStore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import rating.RatingConfig
import kotlin.math.abs

object AppPrefs {

    /**
     * Stored as the first and last active version and as the version at the last rating check;
     * needShowRate's upgrade gate compares against it.
     */
    private const val VERSION_CODE = 46

    private const val LAST_RATE_SHOW_TIME = "last_rate_show_time";

    private const val LAST_RATE_SHOW_VERSION = "last_rate_show_version"

    private const val LAST_RATE_VALUE = "last_rate_value"

    private const val LAST_LAUNCH_TIME = "last_launch_time"

    private const val HAS_SHOW_EDITOR_GUIDE = "has_show_editor_guide"

    private const val HAS_SHOW_STICKER_DELETE = "has_show_sticker_delete"

    private const val LAST_RATE_OPEN_MARKET = "last_rate_open_market"

    private const val LAST_SHOW_TIME_SAVE_COUNT = "last_show_time_save_count"

    private const val SAVE_COUNT = "save_count"

    private const val LAST_ACTIVE_TIME = "last_active_time"

    private const val FIRST_ACTIVE_VERSION = "first_active_version"

    private const val LAST_ACTIVE_VERSION = "last_active_version"

    private const val LAUNCH_COUNT = "launch_count"

    private const val FIRST_LAUNCH_TIME = "first_launch_time"

    private const val LAST_USE_AI_TIME = "last_use_ai_time"

    private const val TODAY_AI_USE_COUNT = "today_ai_use_count"

    private const val AGREE_PRIVACY = "agree_privacy"

    private const val LOGIN_TOKEN = "login_token"

    private const val HAS_SHOW_REPLACE_BUBBLE = "has_show_replace_bubble"

    /**
     * Holds 0 until updateAIUsageCount emits; initialize does not emit, so collectors see 0 before
     * the first update.
     */
    val aiTodayUsageLeftCount get() = _aiTodayUsageLeftCount

    private val _aiTodayUsageLeftCount = MutableStateFlow(0)

    /** The stored count of AI uses, or 0 when the last use was on another day. */
    private val todayAIUseCount: Int
        get() = if (TimeUtils.isToday(KeyValueStore.decodeLong(LAST_USE_AI_TIME, 0L)))
            KeyValueStore.decodeInt(TODAY_AI_USE_COUNT, 0)
        else 0

    /**
     * Daily cap from the config row, or 20 without one, minus today's count, floored at zero: a
     * cap of 20 with 23 uses gives 0.
     */
    val todayAIUsageLeft: Int
        get() {
            val max = RatingConfig.rateAndAIRow?.aiToolDailyUsageCount ?: 20

            val left = max - todayAIUseCount

            if (left < 0) return 0
            return left
        }

    var statusBarHeight = 136

    var saveCount = 0

    var isFirstLaunch = false // 是否第一次启动

    var firstActive = false // 是否首次激活

    var firstLaunchTime = 0L //初次安装时间

    var launchCount = 0 //启动次数

    fun initialize() {

        // Read before the write below, so it is true only when no launch time was ever stored.
        isFirstLaunch = KeyValueStore.decodeLong(
            LAST_LAUNCH_TIME, 0L
        ) == 0L

        KeyValueStore.encodeLong(
            LAST_LAUNCH_TIME, System.currentTimeMillis()
        )


        saveCount = KeyValueStore.decodeInt(
            SAVE_COUNT, 0
        )

        //激活数据
        var firstDate = KeyValueStore.decodeInt(
            FIRST_ACTIVE_VERSION, 0
        )

        // Only a run with no stored first version stores it and the active time; later runs keep
        // the original values.
        if (firstDate <= 0) {
            firstActive = true
            KeyValueStore.encodeLong(
                LAST_ACTIVE_TIME, System.currentTimeMillis()
            )
            KeyValueStore.encodeInt(
                FIRST_ACTIVE_VERSION,
                VERSION_CODE
            )
        }

        KeyValueStore.encodeInt(
            LAST_ACTIVE_VERSION,
            VERSION_CODE
        )

        //启动次数
        launchCount = KeyValueStore.decodeInt(LAUNCH_COUNT, 0) + 1
        // The stored count plus one, so the first launch gives 1.
        KeyValueStore.encodeInt(
            LAUNCH_COUNT,
            launchCount
        )

        // A zero stored time means it was never set, so the current time becomes the install
        // reference for getInstallDay.
        if (KeyValueStore.decodeLong(FIRST_LAUNCH_TIME, 0L) == 0L) {
            firstLaunchTime = System.currentTimeMillis()
            KeyValueStore.encodeLong(FIRST_LAUNCH_TIME, firstLaunchTime)
        }
        else {
            firstLaunchTime = KeyValueStore.decodeLong(FIRST_LAUNCH_TIME, 0L)
        }

        Logger.d("first launch time=$firstLaunchTime install day=${getInstallDay()}")

        val lastUseTime =
            KeyValueStore.decodeLong(LAST_USE_AI_TIME, 0L)

        val useCount =
            KeyValueStore.decodeInt(TODAY_AI_USE_COUNT, 0)

        // If the last AI use was not today, the count and timestamp are cleared so the quota
        // starts fresh.
        if (!TimeUtils.isToday(lastUseTime)) {
            KeyValueStore.encodeInt(TODAY_AI_USE_COUNT, 0)
            KeyValueStore.encodeLong(LAST_USE_AI_TIME, 0)
        }
    }

    fun saveShareToken(token: String) {
        KeyValueStore.encodeString(LOGIN_TOKEN, token)
    }

    fun getShareToken(): String {
        // Returns the empty default when no token was saved.
        return KeyValueStore.decodeString(LOGIN_TOKEN, "")!!
    }

    //获取使用天数，安装当天为第一天
    fun getInstallDay(): Int {
        // Whole days since the first launch, plus one: 36 hours after install gives 129,600,000 /
        // 86,400,000 = 1, so day 2. abs turns a negative gap, as from a clock set back, into a
        // positive count.
        var gap = System.currentTimeMillis() - firstLaunchTime

        return abs((gap / (1000 * 60 * 60 * 24L)).toDouble()).toInt() + 1
    }

    //保存增加保存计数
    fun increaseSaveCount() {

        // The in-memory and stored copies move together; saveRateShowTime snapshots this value.
        saveCount++

        KeyValueStore.encodeInt(
            SAVE_COUNT, saveCount
        )
    }

    /**
     * Set by needShowRate to the phase it evaluated, from 0 to 4. It stays -1 until then and keeps
     * its old value when the stored star value matches no branch.
     */
    var hitRatePhase = -1

    //是否需要显示评分弹窗
    fun needShowRate(beforeSave: Boolean = false): Boolean {
        val rateTime = KeyValueStore.decodeLong(
            LAST_RATE_SHOW_TIME, 0L
        )

        val ratingPopupLogic = RatingConfig.ratingPopupLogic

        var needShow = false

        // No rule list means no dialog, and returning here skips the version write below.
        if (ratingPopupLogic.isNullOrEmpty()) return false

        var location = if (beforeSave) "0" else "1"

        // The row's location must be "0" when asked before a save and "1" otherwise; a missing row
        // also returns false.
        if (RatingConfig.rateAndAIRow?.location != location) return false

        // Counts saves since the dialog was last shown, because saveRateShowTime stores the save
        // count at that moment.
        val saveCount = saveCount - KeyValueStore.decodeInt(

            LAST_SHOW_TIME_SAVE_COUNT, 0
        )

        // Defaults to 1 when never stored, so a first check passes an upgrade gate against version
        // 46.
        var rateVersion = KeyValueStore.decodeInt(
            LAST_RATE_SHOW_VERSION, 1
        )

        // Written on every check that gets this far, so once a gated phase has been checked at
        // this version, it stays blocked until VERSION_CODE rises.
        KeyValueStore.encodeInt(
            LAST_RATE_SHOW_VERSION,
            VERSION_CODE
        )

        val timeGap = System.currentTimeMillis() - rateTime

        // Hours as a float: 5,400,000 ms gives 1.5. With no show time, the gap is the whole clock
        // value, so the interval is very large.
        val interval = timeGap / (60 * 60 * 1000f)

        // Each phase needs the saves since the last show to reach minSaveCount (default 2) and the
        // hours to reach minInterval. When isNeedUpgrade is set, it also needs a version above the
        // stored one.
        if (rateTime == 0L) {

            // Phase 0 covers a dialog that was never shown; a missing rule falls back to 2 saves
            // and 0 hours.
            val config =
                ratingPopupLogic.find { it.phase == 0 }
            hitRatePhase = 0

            needShow =
                saveCount >= (config?.minSaveCount
                    ?: 2)
                        && interval >= (config?.minInterval ?: 0)
                        && !((config?.isNeedUpgrade
                    ?: false) && VERSION_CODE <= rateVersion)

        }
        else { //已经显示过了
            // The star value stored by saveRateValue; 0 means the dialog was shown but no star was
            // chosen.
            val rateValue = KeyValueStore.decodeInt(LAST_RATE_VALUE, 0)

            if (rateValue == 0) { //如果上次还没有选择星级
                Logger.d("上次未选择评分 $saveCount $interval")
                // Phase 1 needs at least 1 hour by default.
                var config =
                    ratingPopupLogic.find { it.phase == 1 }
                hitRatePhase = 1

                needShow =
                    saveCount >= (config?.minSaveCount
                        ?: 2)
                            && interval >= (config?.minInterval ?: 1)
                            && !((config?.isNeedUpgrade
                        ?: false) && VERSION_CODE <= rateVersion)


            }
            else if (rateValue < 5) { //1-4星
                Logger.d("上次选择了1-4星 $saveCount $interval")
                hitRatePhase = 2

                // Phase 2 uses the same defaults as phase 0.
                var config =
                    ratingPopupLogic.find { it.phase == 2 }
                needShow =
                    saveCount >= (config?.minSaveCount
                        ?: 2)
                            && interval >= (config?.minInterval ?: 0)
                            && !((config?.isNeedUpgrade
                        ?: false) && VERSION_CODE <= rateVersion)

            }
            else if (rateValue == 5) { //5星

                Logger.d("上次选择了5星 $saveCount $interval")
                var openGp = KeyValueStore.decodeBoolean(LAST_RATE_OPEN_MARKET, false)

                // Phase 3 applies when the market was opened after a 5-star rating, otherwise
                // phase 4; both default to 2 hours. A star value above 5 matches no branch and
                // returns false.
                hitRatePhase =
                    if (openGp) 3 else 4


                var config =
                    ratingPopupLogic.find { it.phase == hitRatePhase }

                needShow =
                    saveCount >= (config?.minSaveCount
                        ?: 2)
                            && interval >= (config?.minInterval ?: 2)
                            && !((config?.isNeedUpgrade
                        ?: false) && VERSION_CODE <= rateVersion)

            }

        }

        return needShow
    }

    //隐私访问是否同意
    fun hasAgree(): Boolean {
        return KeyValueStore.decodeBoolean(AGREE_PRIVACY, false)
    }

    //是否显示过编辑引导蒙层
    fun needShowEditorGuide(): Boolean {
        // True until saveEditorGuideShow has been called once; the replace-bubble and
        // sticker-delete flags follow the same one-way pattern.
        return !KeyValueStore.decodeBoolean(HAS_SHOW_EDITOR_GUIDE, false)
    }

    fun saveShowReplaceBubble() {
        KeyValueStore.encodeBoolean(HAS_SHOW_REPLACE_BUBBLE, true)
    }


    fun needShowReplaceBubble(): Boolean {
        return !KeyValueStore.decodeBoolean(
            HAS_SHOW_REPLACE_BUBBLE, false
        )
    }

    //保存显示过编辑引导蒙层
    fun saveEditorGuideShow() {
        KeyValueStore.encodeBoolean(HAS_SHOW_EDITOR_GUIDE, true)
    }

    fun setHasShowStickerDelete() {
        KeyValueStore.encodeBoolean(HAS_SHOW_STICKER_DELETE, true)
    }

    fun hasShowStickerDelete(): Boolean {
        return KeyValueStore.decodeBoolean(
            HAS_SHOW_STICKER_DELETE, false
        )
    }

    //保存同意隐私访问
    fun setAgree() {
        KeyValueStore.encodeBoolean(AGREE_PRIVACY, true)
    }

    //保存评分时间
    fun saveRateShowTime() {
        // Together these three writes restart the cycle: the time feeds the interval, the save
        // count feeds the save delta, and the version feeds the upgrade gate.
        KeyValueStore.encodeLong(
            LAST_RATE_SHOW_TIME, System.currentTimeMillis()
        )

        KeyValueStore.encodeInt(
            LAST_SHOW_TIME_SAVE_COUNT, saveCount
        )

        KeyValueStore.encodeInt(
            LAST_RATE_SHOW_VERSION,
            VERSION_CODE
        )


    }

    /**
     * Removing these keys sends the next needShowRate back to phase 0, and zeroing both copies of
     * the save count makes saves count from scratch.
     */
    fun clearRateRelate() {
        KeyValueStore.remove(LAST_RATE_SHOW_TIME)
        KeyValueStore.remove(LAST_RATE_VALUE)
        KeyValueStore.remove(LAST_RATE_OPEN_MARKET)
        KeyValueStore.remove(LAST_SHOW_TIME_SAVE_COUNT)
        KeyValueStore.remove(LAST_RATE_SHOW_VERSION)
        KeyValueStore.encodeInt(SAVE_COUNT, 0)

        saveCount = 0
    }

    //保存评分
    fun saveRateValue(value: Int, openMarket: Boolean) {
        // needShowRate reads the star value to pick phase 1, 2, or 3/4, and reads openMarket to
        // choose between 3 and 4.
        KeyValueStore.encodeInt(LAST_RATE_VALUE, value)
        KeyValueStore.encodeBoolean(
            LAST_RATE_OPEN_MARKET, openMarket
        )
    }

    var mainActivityStarted = false

    /**
     * Reads today's count (0 if the last use was on another day), adds one and writes, then stamps
     * the time so initialize can tell whether the count belongs to today.
     */
    fun increaseTodayAIUsage() {

        KeyValueStore.encodeInt(
            TODAY_AI_USE_COUNT, todayAIUseCount + 1
        )

        KeyValueStore.encodeLong(LAST_USE_AI_TIME, System.currentTimeMillis())

        updateAIUsageCount()
    }

    fun updateAIUsageCount() {
        // Emits from a coroutine, so callers need not suspend; the value is computed when the
        // coroutine runs.
        GlobalScope.launch {
            aiTodayUsageLeftCount.emit(todayAIUsageLeft)
        }
    }
}
