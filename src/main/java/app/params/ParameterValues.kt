/*
 * Holds a mutable list of parameter values, nulls allowed, and prints it through CollectionUtils
 * in toString.
 */
package app.params

import app.collections.CollectionUtils

/**
 * 定义参数
 */
class ParameterValues {

    /**
     * 参数列表
     */
    @JvmField
    val values: MutableList<Any?> = ArrayList()

    override fun toString(): String {
        return "DefinitionParameters" + CollectionUtils.toList(values)
    }
}
