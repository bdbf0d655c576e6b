/*
 * Decides which upgrade prompt to show, if any, by checking the remote upgrade config from
 * HomeRepository2 against the running build code. Each type row yields at most one candidate, and
 * a forced match wins over an optional one.
 */
package app.upgrade

import androidx.fragment.app.FragmentActivity
import app.model.UpdateConfigRow
import app.model.UpdateTypeRow
import graphic.HomeRepository2

object AppUpgradeChecker {

    /**
     * With the default 46, a forced row matches only at exactly version 46, and an optional row at
     * 46 or higher, so version "47" counts only as optional.
     */
    fun checkAppUpgrade(activity: FragmentActivity, curBuildCode: Int = 46): AppUpgradeDialog? {
        val upgradeTypes = HomeRepository2.appUpgradeConfig?.map { it as UpdateTypeRow }
        if (upgradeTypes.isNullOrEmpty()) return null

        var forceCandidate: UpdateConfigRow? = null
        var updateCandidate: UpdateConfigRow? = null

        // 遍历更新类型（强制/非强制）
        for (updateTypeRow in upgradeTypes) {
            val type = updateTypeRow.updateType
            val configs = updateTypeRow.configuration.rows.map { it as UpdateConfigRow }

            for (config in configs) {
                if (!config.isOpen() || config.popupContent.isAvailable().not()) continue

                try {
                    // A non-numeric version throws here and skips only that config.
                    val versionCode = config.version.toInt()

                    if (type == "强制更新" && versionCode == curBuildCode) {
                        forceCandidate = config
                        // break leaves only the inner loop, so a later type row of the same kind
                        // can overwrite this candidate.
                        break
                    } else if (type == "非强制更新" && versionCode >= curBuildCode) {
                        updateCandidate = config
                        break
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        if (forceCandidate == null && updateCandidate == null) {
            return null
        }

        val isForce = forceCandidate != null
        val finalConf = forceCandidate ?: updateCandidate!!
        return AppUpgradeDialog.newInstance(isForce, finalConf)
    }
}
