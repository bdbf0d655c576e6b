/*
 * Picks a rating-prompt plan from the RateConfigRow lists that HomeRepository2 supplies, keeps it,
 * and shows the matching rating dialog. initPlan first restores the cached plan and the online
 * plan from KeyValueStore. It then collects HomeRepository2 status, so a DefaultFilter picks a
 * cache plan once and a CustomFilter picks the online plan again, and each pick is saved back as
 * JSON. The plan getter merges the two plans, and rateAndAIRow, ratingPopupLogic and
 * showRatingDialog all read from it. All state lives in this object's mutable fields, which the
 * collecting coroutine writes.
 */
package rating

import androidx.fragment.app.FragmentManager

import app.model.RateRow
import app.model.ModuleConfig
import app.model.RateAndAIRow
import app.model.RateConfigRow

import analytics.Analytics

import app.util.Logger

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import com.quanotra.photoeditor.common.AppPrefs
import com.quanotra.photoeditor.data.network.adpter.ConfigTypeDeserializer

import graphic.HomeRepository2
import graphic.IconFilter

import storage.KeyValueStore

import kotlin.random.Random

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.FlowCollector

@Suppress("WeakerAccess")
object RatingConfig {
    /**
     * The deserializer is registered for ModuleConfig, so the plans that StatusCollector saves with
     * toJson can be read back by the load methods.
     */
    val gson: Gson = GsonBuilder().registerTypeAdapter(
        ModuleConfig::class.java, ConfigTypeDeserializer()
    ).create()

    /**
     * On malformed JSON the stack trace is printed and cachePlan keeps its earlier value;
     * loadOnlinePlan treats onlinePlan the same way.
     */
    fun loadCachePlan(json: String) {
        try {
            cachePlan = gson.fromJson(json, RateConfigRow::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadOnlinePlan(json: String) {
        try {
            onlinePlan = gson.fromJson(json, RateConfigRow::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 优先沿用上次的方案，否则按 percent 加权随机选取
    fun pickPlan(plans: List<RateConfigRow>?, previousAid: Int? = null): RateConfigRow? {
        if (plans == null) {
            return null
        }

        // If a plan with the previous aid is still in the list, it is returned without a random
        // draw, so the user keeps the same plan while it is still offered.
        previousAid?.let { aid ->
            val plan = plans.firstOrNull { it.aid == aid }
            plan?.let {
                return plan
            }
        }

        // Draws a number from 0 to 99 and returns the first plan whose running percent total is
        // greater than the draw. With percents 30 and 70, a draw of 29 gives the first plan and 30
        // gives the second. An empty list, or totals that never exceed the draw, give null.
        val nextInt = Random.nextInt(0, 100)
        var cumulativeWeight = 0
        for (plan in plans) {
            cumulativeWeight += plan.percent
            if (nextInt < cumulativeWeight) {
                return plan
            }
        }
        return null
    }

    var cachePlan: RateConfigRow? = null
    var onlinePlan: RateConfigRow? = null

    // 线上方案的配置行为空时回退到缓存方案
    val plan: RateConfigRow?
        get() {
            // Without an online plan the result is null even when cachePlan is set.
            if (onlinePlan == null) {
                return null
            }
            val rows = onlinePlan?.cfgs?.rows
            // Only an empty row list falls back to the cache plan; null rows still return
            // onlinePlan.
            if (rows != null && rows.isEmpty()) {
                return cachePlan
            }
            return onlinePlan
        }
    /**
     * The cast throws ClassCastException if the first row is a different row type.
     */
    val rateAndAIRow: RateAndAIRow? get() = plan?.cfgs?.rows?.firstOrNull() as RateAndAIRow?

    val ratingPopupLogic: List<RateRow>?
        get() = rateAndAIRow?.ratingPopupLogic?.rows?.map { it as RateRow }

    /**
     * Sent to analytics as the plan label.
     */
    val remark: String
        get() = if (onlinePlan == null) "本地方案" else onlinePlan?.remark ?: ""

    fun initPlan() {
        GlobalScope.launch {
            val json = KeyValueStore.decodeString("key_cache_plan", "")
            if (!json.isNullOrEmpty()) {
                loadCachePlan(json)
                Logger.d("init cache plan")
            }

            val onlinePlanJson = KeyValueStore.decodeString("key_online_plan", "")
            if (!onlinePlanJson.isNullOrEmpty()) {
                loadOnlinePlan(onlinePlanJson)
                Logger.d("init online plan")
            }

            // collect suspends for as long as the flow emits, so the collector runs only after
            // both stored plans are restored and sees them.
            HomeRepository2.status.collect(StatusCollector)
        }
    }

    private object StatusCollector : FlowCollector<IconFilter> {
        override suspend fun emit(value: IconFilter) {
            if (value is IconFilter.DefaultFilter) {
                // The cache plan is picked only once; after that it is only restored from storage.
                if (cachePlan == null) {
                    Logger.d("cachePlan = null pickPlan")
                    cachePlan = pickPlan(HomeRepository2.rateConfigs?.map { it as RateConfigRow })
                    if (cachePlan != null) {
                        val data = gson.toJson(cachePlan)
                        KeyValueStore.encodeString("key_cache_plan", data)
                    }
                }
            } else if (value is IconFilter.CustomFilter) {
                if (onlinePlan == null) {
                    Logger.d("onlinePlan = null pickPlan")
                }
                // Runs on every CustomFilter and keeps the previous aid while it is still listed.
                // A null result clears onlinePlan but leaves the stored JSON unchanged.
                onlinePlan = pickPlan(HomeRepository2.rateConfigs?.map { it as RateConfigRow }, previousAid = onlinePlan?.aid)
                if (onlinePlan != null) {
                    val data = gson.toJson(onlinePlan)
                    KeyValueStore.encodeString("key_online_plan", data)
                }
            }
        }
    }

    fun showRatingDialog(fragmentManager: FragmentManager, beforeSave: Boolean = false, targetStyle: String? = null, onDialogDismiss: (() -> Unit)? = null) {
        // An explicit targetStyle wins over the plan's style, and "1" is used when neither is set.
        val style = targetStyle ?: (rateAndAIRow?.style ?: "1")
        Analytics.logEvent(
            "rating_show", mapOf(
                "location" to if (beforeSave) "保存前" else "保存后",
                "style" to "样式${style}",
                "aid" to plan?.aid.toString(),
                "remark" to remark,
                "phase" to RateRow.run { AppPrefs.hitRatePhase.toPhaseStr() }
            )
        )
        // A style outside "1" to "4" shows no dialog and never calls onDialogDismiss, although the
        // rating_show event has already been logged.
        when (style) {
            "1" -> {
                val dialog = RatingDialog2.newInstance(if (beforeSave) "保存前" else "保存后")
                dialog.onDismiss = { onDialogDismiss?.invoke() }
                dialog.showDialog(fragmentManager, "Rating", !beforeSave)
            }

            "2" -> {
                val dialog = RatingDialog.newInstance(if (beforeSave) "保存前" else "保存后")
                dialog.onDismiss = { onDialogDismiss?.invoke() }
                dialog.showDialog(fragmentManager, "RatingDialog", !beforeSave)//保存后要cancel，保存前不用
            }

            "3" -> {
                val dialog = RatingDialogStyle3.newInstance(if (beforeSave) "保存前" else "保存后")
                dialog.onDismiss = { onDialogDismiss?.invoke() }
                dialog.showDialog(fragmentManager, "RatingDialog", !beforeSave)//保存后要cancel，保存前不用
            }

            "4" -> {
                val dialog = RatingDialogStyle4.newInstance(if (beforeSave) "保存前" else "保存后")
                dialog.onDismiss = { onDialogDismiss?.invoke() }
                dialog.showDialog(fragmentManager, "RatingDialog", !beforeSave)//保存后要cancel，保存前不用
            }
        }
    }
}
