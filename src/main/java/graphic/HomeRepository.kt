package graphic

import app.model.BaseRow
import app.model.ModuleConfig
import app.model.ResourceConfig
import app.model.TemplateRow
import app.model.WallpaperInfo
import kotlinx.coroutines.flow.Flow

//首页数据仓库接口
interface HomeRepository {

    /**
     * 获取照片拼贴模板列表
     */
    val privaRioCollageTemplate: List<BaseRow>?

    /**
     * 获取照片拼贴模板列表
     */
    val privaRioTemplate: List<BaseRow>?

    /**
     * 获取DIY动态壁纸模板
     */
    val diyDynamicWallpaperTemplates: List<BaseRow>?

    /**
     * 获取DIY动态壁纸模板配置
     */
    val diyDynamicTemplateConfig: ModuleConfig?

    /**
     * 获取壁纸列表
     */
    val wallpaperTemplates: List<BaseRow>?

    /**
     * 首页模板列表
     */
    val templates: List<BaseRow>?

    /**
     * DIY壁纸模板列表
     */
    val diyWallpaperTemplates: List<BaseRow>?

    /**
     * diy贴纸
     */
    val stickers: List<BaseRow>?

    /**
     * diy滤镜
     */
    val filters: List<BaseRow>?

    /**
     * 字体
     */
    val typefaces: List<BaseRow>?

    /**
     * 评价弹窗配置数据
     */
    val rateConfigs: List<BaseRow>?

    /**
     * 卡通照片配置数据
     */
    val cartoonConfigs: List<BaseRow>?

    /**
     * 背景模板数据
     */
    val backgroundConfigs: List<BaseRow>?

    /**
     * 首页视频数据接口
     */
    val homeVideos: List<BaseRow>?

    /**
     * 升级提示弹窗配置
     */
    val appUpgradeConfig: List<BaseRow>?

    /**
     * 收藏的模板
     */
    val collection: List<TemplateRow>

    /**
     * 模板数据
     */
    val dataFlow: Flow<List<ResourceConfig>?>

    /**
     * 收藏操作
     */
    fun collect(template: WallpaperInfo, isCollect: Boolean)

    /**
     * 判断是否收藏
     */
    fun isCollected(id: Int): Boolean

}
