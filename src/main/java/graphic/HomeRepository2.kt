/*
 * Supplies home-screen module configuration and keeps the set of collected template ids. getCache
 * reads the stored JSON, or the bundled config.json on first run. fetchFromNetwork requests every
 * id in moduleIds in one query, and convertJson turns either text into ResourceConfig lists. Each
 * property getter then picks one module out of safeData. Collected ids are held in memory,
 * reloaded in onFetchStart and written back as a JSON array on every collect call.
 */
package graphic

import app.constants.BuildConfig
import app.model.BaseRow
import app.model.ModuleConfig
import app.model.ResourceConfig
import app.model.TemplateRow
import app.model.WallpaperCategoryRow
import app.model.WallpaperInfo
import app.network.crypt.CryptClient
import storage.KeyValueStore
import app.util.Logger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quanotra.photoeditor.data.network.adpter.ConfigTypeDeserializer
import com.blankj.utilcode.util.GsonUtils
import com.quanotra.photoeditor.LiCoWaApp
import kotlinx.coroutines.flow.Flow
import java.lang.reflect.Type

//首页数据仓库
object HomeRepository2 : CacheRepository<List<ResourceConfig>?>(), HomeRepository {

    /**
     * Used both to parse module JSON and to write the collected ids; it is built in init.
     */
    private val gson: Gson

    //首页需要请求的模块id
    private val moduleIds = listOf(
        BuildConfig.CODE_564,
        BuildConfig.CODE_566,
        BuildConfig.CODE_574,
        BuildConfig.CODE_567,
        BuildConfig.CODE_694, //评价弹窗
        BuildConfig.CODE_719,
        BuildConfig.CODE_720,
        BuildConfig.CODE_721,
        BuildConfig.CODE_758,
        BuildConfig.CODE_632, //切图背景模块
        BuildConfig.CODE_808,
        BuildConfig.CODE_948,
        BuildConfig.CODE_936,
        BuildConfig.CODE_HOME_VIDEOS
    )

    /**
     * The deserializer is registered for ModuleConfig, so nested config objects are read through
     * it rather than by Gson's reflective default.
     */
    init {
        val builder = GsonBuilder()
        builder.registerTypeAdapter(ModuleConfig::class.java, ConfigTypeDeserializer())
        gson = builder.create()
    }

    override val type: Type
        get() = GsonUtils.getListType(ResourceConfig::class.java)

    /**
     * Any parse failure is logged and becomes null instead of propagating.
     */
    override fun convertJson(json: String?): List<ResourceConfig>? {
        try {
            return gson.fromJson(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d("HomeRepository convert Json failed ${e.message}")
            return null
        }
    }

    /**
     * The bundled asset is read only when nothing is stored under tag. If it parses, it is
     * kept as defaultData and returned directly. Otherwise the method falls through to the
     * final convertJson, which yields null for that text.
     */
    override fun getCache(): List<ResourceConfig>? {
        var aiConfig = KeyValueStore.decodeString(tag)
        if (aiConfig == null) {
            // 无缓存时读取内置的默认配置
            val assets = LiCoWaApp.appContext()!!.resources.assets!!
            aiConfig = assets.open("config.json").bufferedReader().use { it.readText() }
            val data = convertJson(aiConfig)
            data?.let {
                defaultData = data
                return data
            }
        }
        return convertJson(aiConfig)
    }

    /**
     * The callbacks pass through unchanged. All fourteen module ids go in one request, so one
     * response carries every module the getters read.
     */
    override fun fetchFromNetwork(onSuccess: (String) -> Unit, onError: (Throwable) -> Unit) {
        //将Home中的配置都取过来
        CryptClient.getInstance().queryModule(moduleIds, onSuccess = onSuccess, onError = onError)
    }

    /**
     * Like the getters below, this returns the rows of the first config of the first module with a
     * matching id. It returns null when the data, the module, its configs or the first config is
     * missing, and later configs are ignored.
     */
    override val privaRioCollageTemplate: List<BaseRow>?
        get() {
            //只取第一组
            return safeData?.firstOrNull { it.moduleId == BuildConfig.CODE_808 }?.configs?.firstOrNull()?.rows
        }

    override val privaRioTemplate: List<BaseRow>?
        get() {
            //只取第一组
            return safeData?.firstOrNull { it.moduleId == BuildConfig.CODE_948 }?.configs?.firstOrNull()?.rows
        }

    override val diyDynamicWallpaperTemplates: List<BaseRow>?
        get() {
            //只取第一组
            return safeData?.firstOrNull { it.moduleId == BuildConfig.CODE_719 }?.configs?.firstOrNull()?.rows
        }

    /**
     * Uses the same module as diyDynamicWallpaperTemplates, but returns the whole first
     * ModuleConfig instead of its rows.
     */
    override val diyDynamicTemplateConfig: ModuleConfig?
        get() {
            //只取第一组
            return safeData?.firstOrNull { it.moduleId == BuildConfig.CODE_719 }?.configs?.firstOrNull()
        }

    override val wallpaperTemplates: List<BaseRow>?
        get() {
            //只取第一组
            return safeData?.firstOrNull { it.moduleId == BuildConfig.CODE_721 }?.configs?.firstOrNull()?.rows
        }

    override val templates: List<BaseRow>?
        get() {
            // 模板只取第一组
            return safeData?.firstOrNull { it.moduleId == BuildConfig.CODE_564 }?.configs?.firstOrNull()?.rows
        }

    override val diyWallpaperTemplates: List<BaseRow>?
        get() {
            //只取第一组
            return safeData?.firstOrNull { it.moduleId == BuildConfig.CODE_720 }?.configs?.firstOrNull()?.rows
        }

    override val stickers: List<BaseRow>?
        get() {
            // 贴纸只取第一组
            return safeData?.firstOrNull { it.moduleId == BuildConfig.CODE_574 }?.configs?.firstOrNull()?.rows
        }

    override val filters: List<BaseRow>?
        get() {
            //滤镜只取第一组
            return safeData?.firstOrNull { it.moduleId == BuildConfig.CODE_567 }?.configs?.firstOrNull()?.rows
        }

    override val typefaces: List<BaseRow>?
        get() {
            return safeData?.firstOrNull { it.moduleId == BuildConfig.CODE_566 }?.configs?.firstOrNull()?.rows
        }

    override val rateConfigs: List<BaseRow>?
        get() {
            //评价弹窗配置, 只取第一组
            return safeData?.firstOrNull { it.moduleId == BuildConfig.CODE_694 }?.configs?.firstOrNull()?.rows
        }

    override val cartoonConfigs: List<BaseRow>?
        get() {
            //cartoon
            return safeData?.firstOrNull { it.moduleId == BuildConfig.CODE_758 }?.configs?.firstOrNull()?.rows
        }

    override val backgroundConfigs: List<BaseRow>?
        get() {
            //切图背景只取第一组
            return safeData?.firstOrNull { it.moduleId == BuildConfig.CODE_632 }?.configs?.firstOrNull()?.rows
        }


    override val appUpgradeConfig: List<BaseRow>?
        get() {
            return safeData?.firstOrNull { it.moduleId == BuildConfig.CODE_936 }?.configs?.firstOrNull()?.rows
        }

    override val homeVideos: List<BaseRow>?
        get() {
            return safeData?.firstOrNull { it.moduleId == BuildConfig.CODE_HOME_VIDEOS }?.configs?.firstOrNull()?.rows
        }

    //保存所有收藏的模板id, 存储格式类似 [1,2,3]
    private val collectedIds = mutableSetOf<Int>()

    //收藏数据的版本号, 每次收藏操作后递增
    var collectionVersion = 1

    /**
     * Drops the first and last characters and splits the rest on commas. For example, "[1,2,3]"
     * gives 1, 2 and 3, while "[]" gives nothing once empty items are filtered out. Ids are only
     * added, so repeated loads merge into the set.
     */
    private fun loadCollectionIds() {
        KeyValueStore.decodeString("MY_COLLECTION")?.let {
            try {
                // 去掉首尾的括号
                val values = it.substring(1, it.length - 1).split(",").filter { item ->
                    item.isNotEmpty()
                }
                // A non-numeric item, or a string shorter than two characters, throws before
                // addAll runs, so nothing from that string is loaded and the exception is only
                // printed.
                collectedIds.addAll(values.map { value -> value.toInt() })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //收藏模板
    override fun collect(template: WallpaperInfo, isCollect: Boolean) {
        // The whole set is rewritten on every call as a Gson array such as [1,2,3], which
        // loadCollectionIds can read back. collectionVersion is bumped even when the add or remove
        // changed nothing.
        if (isCollect) {
            collectedIds.add(template.id)
        } else {
            collectedIds.remove(template.id)
        }
        val json = gson.toJson(collectedIds)
        KeyValueStore.encodeString("MY_COLLECTION", json)
        collectionVersion++
    }

    /**
     * Stored ids are loaded only here, after the base start step, so isCollected and collection
     * reflect them once a fetch has begun.
     */
    override fun onFetchStart() {
        super.onFetchStart()
        loadCollectionIds()
    }

    override fun isCollected(id: Int): Boolean {
        return collectedIds.contains(id)
    }

    /**
     * Only the first row of the DIY dynamic wallpaper module is searched, and only when it is a
     * WallpaperCategoryRow; otherwise the result is an empty list. Each row is cast to
     * TemplateRow, and rows with the same template id keep only their first occurrence.
     */
    override val collection: List<TemplateRow>
        get() {
            val wallpaperCategoryRow =
                diyDynamicWallpaperTemplates?.firstOrNull() as? WallpaperCategoryRow
            val list = wallpaperCategoryRow?.list?.rows ?: return arrayListOf()
            return list.filter {
                collectedIds.contains((it as TemplateRow).template.id)
            }.map { it as TemplateRow }.distinctBy { it.template.id }.toMutableList()
        }

    /**
     * Exposes the base class's data holder as it is.
     */
    override val dataFlow: Flow<List<ResourceConfig>?>
        get() = data

}
