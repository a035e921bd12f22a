/*
 * Binds PricePackage items into fixed-width cards that show the name, price, original price and a
 * per-day price, and it highlights the card at selectPosi. The host sets itemWidth and selectPosi,
 * and each setter redraws every row only when the value changes. Cards stay hidden until itemWidth
 * is positive, and a null item renders as a blank placeholder card. The per-day price comes from
 * getDayPrice, which divides getRealPrice by a day count chosen from packageType.
 */
package com.seldeno.picent.kt.ui.vip

import android.graphics.Color
import android.graphics.Paint
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.seldeno.picent.R
import com.seldeno.picent.pricing.PricePackage
import com.seldeno.picent.unlock.NumberFormatUtils
import com.seldeno.picent.kt.ext.dpToPx
import com.seldeno.picent.kt.ext.gone
import com.seldeno.picent.kt.ext.setViewVisible
import com.seldeno.picent.kt.ext.setWidth
import com.seldeno.picent.kt.ext.visible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.math.BigDecimal
import java.math.RoundingMode

class VipPackageAdapter : BaseQuickAdapter<PricePackage, BaseViewHolder>(R.layout.item_vip_package) {

    /**
     * Width in px for each card; 0 or less makes convert hide every card.
     */
    var itemWidth = 0
        set(value) {
            if (value != field) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Adapter position of the highlighted card, -1 by default.
     */
    var selectPosi = -1
        set(value) {
            if (value != field) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * A 10 dp gap in px, computed on first read of space.value and subtracted from the card width
     * when there are more than three items.
     */
    var space = lazy {
        10f.dpToPx()
    }

    private val text3Color: Int by lazy { ContextCompat.getColor(mContext, R.color.color_333333) }
    private val text9Color: Int by lazy { ContextCompat.getColor(mContext, R.color.color_999999) }
    private val colorFFF85D5D = Color.parseColor("#FFF85D5D")

    //region 通用方法

    /** 日均 */
    private fun getDayPrice(item: PricePackage): Float {
        // packageType 4 returns a fixed per-day price of 0.01 without dividing.
        when (item.packageType) {
            4 -> return 0.01f
        }
        val price = item.run {
            // Day count by packageType: 2 gives 365, 3 gives 7, 1 gives 90, and 0 or any other
            // type gives 30.
            val days = when (packageType) {
                2 -> {
                    BigDecimal(365)
                }
                3 -> {
                    BigDecimal(7)
                }
                0 -> {
                    BigDecimal(30)
                }
                1 -> {
                    BigDecimal(90)
                }
                else -> {
                    BigDecimal(30)
                }
            }
            // Divides to two decimals with HALF_UP, so a real price of 68.0 over 365 days gives
            // 0.1863, which rounds to 0.19. Any exception here yields 0.
            try {
                BigDecimal.valueOf(getRealPrice())
                        .divide(days, 2, RoundingMode.HALF_UP)
                        .toFloat()
            } catch (e: Exception) {
                0f
            }
        }
        return price
    }

    //endregion
    //region RecyclerView
    override fun convert(holder: BaseViewHolder, item: PricePackage?) {
        // Rows bound before itemWidth is set stay hidden until the itemWidth setter redraws them.
        if (itemWidth <= 0) {
            holder.itemView.gone()
            return
        }
        holder.itemView.visible()
        // Up to three items take the full itemWidth. With more, each card is narrowed by space, so
        // itemWidth 300 with a 26 px space gives 274. setWidth runs only when the measured width
        // differs.
        if (data.size <= 3) {
            if (holder.itemView.measuredWidth != itemWidth) {
                holder.itemView.setWidth(itemWidth)
            }
        } else {
            if (holder.itemView.measuredWidth != itemWidth - space.value) {
                holder.itemView.setWidth(itemWidth - space.value)
            }
        }

        // The placeholder view shows only for a null item, and every text view is hidden for it.
        holder.setViewVisible(R.id.null_view, item != null)
        holder.setViewVisible(R.id.most_select, item == null)
        holder.setViewVisible(R.id.vip_name, item == null)
        holder.setViewVisible(R.id.vip_piace, item == null)
        holder.setViewVisible(R.id.vip_rmb_unit, item == null)
        holder.setViewVisible(R.id.original_price, item == null)
        holder.setViewVisible(R.id.day_price, item == null)

        // A null item is never highlighted, even at selectPosi.
        val select = selectPosi == holder.adapterPosition && item != null
        // The enabled state of the background views carries the selected look, and the hook is
        // shown only on the selected card.
        holder.setEnabled(R.id.select_bg, select)
        holder.setEnabled(R.id.select_bot, select)
        holder.setViewVisible(R.id.hook, !select)

        item?.run {
            // Badge: type 20 shows the new-user text, type 4 sets a text but keeps the badge
            // hidden, and other types show the default badge only when defaultSelected is 1.
            when (item.packageType) {
                20 -> {
                    holder.setVisible(R.id.most_select, true)
                    holder.setText(R.id.most_select, R.string.for_new_users)
                }
                4 -> {
                    holder.setViewVisible(R.id.most_select,false)
                    holder.setText(R.id.most_select, "限时优惠")
                }
                else -> {
                    holder.setViewVisible(R.id.most_select, defaultSelected != 1)
                    holder.setText(R.id.most_select, R.string.vip_most_select)
                }
            }
            holder.setText(R.id.vip_name, name)
            holder.setText(R.id.vip_piace, NumberFormatUtils.formatFloatPlain(getRealPrice().toFloat()))
            // 原价
            holder.setText(R.id.original_price, String.format(mContext.getString(R.string.vip_original_price), NumberFormatUtils.formatFloatPlain(originalPrice.toFloat())))
            // 限时优惠（新用户）没有日均
            if (item.packageType == 20) {
                holder.setText(R.id.day_price, mContext.getString(R.string.limited_time_benefits))
            } else {
                holder.setText(R.id.day_price, String.format(mContext.getString(R.string.vip_day_price), NumberFormatUtils.formatFloatPlain(getDayPrice(item))))
            }

            // Selected cards show the price and unit in red and the per-day price in white (-0x1
            // is 0xFFFFFFFF). Unselected cards use text3Color for the price and red for the
            // per-day price.
            holder.setTextColor(R.id.vip_piace, if (select) colorFFF85D5D else text3Color)
            holder.setTextColor(R.id.vip_rmb_unit, if (select) colorFFF85D5D else text3Color)
            holder.setTextColor(R.id.day_price, if (select) -0x1 else colorFFF85D5D)

            // Each bind replaces the paint flags with strike-through plus anti-aliasing. The
            // original price is then hidden for type 20.
            holder.getView<TextView>(R.id.original_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            holder.setViewVisible(R.id.original_price, item.packageType == 20)

        }
    }

    //endregion
}
