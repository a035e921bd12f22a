/*
 * Mutable holder for one price package's fields, with helpers that pick the price to show and read
 * the default-selection flag. Every field starts with a zero, empty or null default.
 */
package com.seldeno.picent.pricing

class PricePackage {

    var id: Int = 0

    var name: String = ""

    var packageType: Int = 0

    var price: Double = 0.0

    var originalPrice: Double = 0.0

    var discount: Double = 0.0

    var remark: String? = null

    var defaultSelected: Int = 0

    var oldVip: Int = 0

    var countdown: Int? = null

    var firstPrice: Double = 0.0

    var newUserPrice: Double = 0.0

    var oldUserPrice: Double = 0.0

    /**
     * 获取当前套餐的真实价格。
     * 套餐类型为 20 时返回 firstPrice；
     * 对于其他类型，返回 price。
     */
    fun getRealPrice(): Double {
        // Example: packageType 20 with firstPrice 6.0 and price 30.0 gives 6.0, while any other
        // type gives 30.0.
        return if (packageType == 20) {
            firstPrice
        } else {
            price
        }
    }

    /**
     * 判断当前套餐是否为默认选中状态。
     *
     * @return 如果 [defaultSelected] 的值为 1，则返回 `true`；否则返回 `false`。
     */
    fun isDefaultSelected(): Boolean {
        return defaultSelected == 1
    }


    companion object {
        const val MEMPACKAGE_TOKEN = "accessToken"
    }

}
