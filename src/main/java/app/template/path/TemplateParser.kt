/*
 * Contract for suspending conversion of a configuration file path into a Template; null when the
 * file is missing or unreadable.
 */
package app.template.path

import layer.Template

interface TemplateParser {
    // 将配置文件解析为 Template 结构
    suspend fun parse(configPath: String): Template?
}
