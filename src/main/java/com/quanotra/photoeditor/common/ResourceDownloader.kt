/*
 * Declares the contract for fetching and caching stickers, fonts, filters and templates
 * by URL. The has…Cache methods report whether a URL already has a cached file, the download
 * methods start a fetch labelled by a tag, and the path getters map a URL to a local file.
 * LoadingCallback listeners are registered here, apart from the DownloadListener that downloadFile
 * takes for each call.
 */
package com.quanotra.photoeditor.common

import android.app.Application
import download.DownloadListener

interface ResourceDownloader {
    fun setUp(application: Application)
    fun hasStickerCache(url: String): Boolean
    fun hasTypefaceCache(url: String): Boolean
    fun hasFilterCache(url: String): Boolean
    fun hasTemplateCache(url: String): Boolean

    /** 下载贴图 */
    fun downloadSticker(url: String, tag: String)

    /** 下载字体 */
    fun downloadTypeface(url: String, tag: Any)

    /** 下载滤镜 */
    fun downloadFilter(url: String, tag: Any)

    fun downloadTemplate(url: String, tag: String)
    fun getFontPath(url: String): String
    fun getDownloadFilePath(url: String): String
    fun getLutFilterImgPath(url: String): String
    fun getStickerImgPath(zipUrl: String, resourceName: String): String
    fun getTemplateConfigPath(url: String): String
    fun downloadFile(url: String, tag: String, listener: DownloadListener)
    fun stopAll()
    fun unregisterAllListeners()
    fun registerListener(listener: LoadingCallback)
    fun unregisterListener(listener: LoadingCallback)

    /**
     * Timing is looked up by URL; the start time is nullable, unlike the duration.
     */
    fun getDownloadDuration(url: String): Long
    fun getDownloadStartTime(url: String): Long?
    fun stopRunningTasks()
}
