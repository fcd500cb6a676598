/*
 * Binds scratch-card rows. Each row shows the card image, a reward label in coins or cash, and a
 * waiting cover when status is -1, then tries to fill an inline native ad slot. Every visible
 * state is reset before it is set, because row views are recycled and would otherwise keep the
 * previous item's cover or ad.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.ScratchCardParamBean

/**
 * 刮刮乐列表适配器（含广告逻辑）
 */
class ScratchCardAdapter(
    data: List<ScratchCardParamBean>
) : BaseQuickAdapter<ScratchCardParamBean , BaseViewHolder>(R.layout.item_scratch_card, data.toMutableList()){

    // 广告数据
    private var nativeAds: List<GMNativeAd>? = null

    /**
     * 绑定广告内容
     * @param holder ViewHolder
     */
    private fun bindNativeAd(holder:BaseViewHolder) {
        // 隐藏广告容器
        ViewUtils.hide(holder.getView(R.id.itemAdRoot))

        // With no ads set, the ad container stays hidden. Only positions 1 and 4 can carry an ad,
        // taking list entries 0 and 1. Any other position, or an ad whose image URL is empty,
        // leaves the container hidden.
        val adList = nativeAds ?: return
        val ad = when (holder.absoluteAdapterPosition) {
            1 -> adList[0] // 第一个广告位
            4 -> adList.getOrNull(1) // 第二个广告位（安全访问）
            else -> null
        }
        // 广告有效性判断
        if (ad == null || TextUtils.isEmpty(ad.imageUrl)) return
        ViewUtils.show(holder.getView(R.id.itemAdRoot))
        // 设置广告内容
        holder.setText(R.id.adTextTv,ad.actionText)
        // Glide loads the main image and the source logo straight from the ad's URLs into the
        // row's views.
        Glide.with(context).load(ad.imageUrl).into(holder.getView<ImageView>(R.id.itemRoundImageView))
        Glide.with(context).load(ad.source).into(holder.getView<ImageView>(R.id.logo))

        // 构建GM视图绑定器
        GMViewBinder.Builder(R.layout.item_scratch_card)
            .sourceId(R.id.logo)
            .mainImageId(R.id.itemRoundImageView)
            .callToActionId(R.id.adTextTv)
            .build()

        // 点击事件处理
        holder.getView<ImageView>(R.id.clAd).setOnClickListener { onAdImageClick(holder,it) }
    }

    /**
     * 广告图片点击事件
     */
    private fun onAdImageClick(holder: BaseViewHolder,view: View) {
        // 隐藏广告容器
        ViewUtils.hide(holder.getView(R.id.itemAdRoot))
    }

    /**
     * 列表项绑定
     * @param holder ViewHolder
     * @param item 当前数据项
     */
    override fun convert(holder: BaseViewHolder, item: ScratchCardParamBean) {
        Glide.with(context).load(item.img).into(holder.getView<ImageView>(R.id.itemImg))
        // 设置奖励文字
        val rewardText = when (item.rewardType) {
            // rewardType 1 turns rewardPoint into a coin count through CoinConverter; any other
            // type shows rewardPoint itself as cash.
            1 -> "${(CoinConverter.calcAmount(item.rewardPoint))}金币"
            else -> "${item.rewardPoint}元现金"
        }
        holder.getView<TextView>(R.id.itemTvReward).text = rewardText
        // The reward label is visible only while ads are enabled.
        ViewUtils.setVisible(holder.getView(R.id.itemTvReward),AdCacheManager.isAdEnabled())

        // 重置遮罩与时间文字
        holder.getView<View>(R.id.clCover).visibility = View.GONE
        holder.getView<ImageView>(R.id.clImgClock).visibility = View.GONE
        holder.getView<TextView>(R.id.itemTvTime).text = "永久免费"

        // 等待刷新状态
        if (item.status == -1) {
            // Status -1 overrides the defaults just set, showing the cover, the clock and the
            // waiting text.
            holder.getView<View>(R.id.clCover).visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.clImgClock).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.itemTvTime).text = "等待刷新"
        }
        // 绑定广告数据
        bindNativeAd(holder)
    }
}
