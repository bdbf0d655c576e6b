/*
 * A subclass of BaseConfig that adds no properties or behavior of its own.
 */
package draft

class DefaultElement: BaseConfig()
