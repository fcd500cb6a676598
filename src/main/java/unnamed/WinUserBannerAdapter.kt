/*
 * Feeds a banner carousel of users who won scratch-card rewards. Each page is inflated from the
 * item layout, then bound with the user's avatar, loaded by Glide, and a congratulation line
 * naming the user.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jallenia.base.data.bean.GuaGuaUserBean
import com.youth.banner.adapter.BannerAdapter

/**
 * 刮刮卡中奖用户轮播
 */
class WinUserBannerAdapter(data: List<GuaGuaUserBean>) :
    BannerAdapter<GuaGuaUserBean, WinUserBannerAdapter.UserHolder>(data) {

    /**
     * Looks up its two views once per holder, so rebinding on each banner turn does not search the
     * view tree again.
     */
    class UserHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivHead: ImageView = view.findViewById(R.id.iv_win_head)
        val tvName: TextView = view.findViewById(R.id.tv_win_name)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): UserHolder {
        // 轮播页须铺满 Banner（match_parent）
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_win_user, parent, false)
        return UserHolder(view)
    }

    override fun onBindView(holder: UserHolder, data: GuaGuaUserBean, position: Int, size: Int) {
        // Loading into the ImageView replaces any earlier request on it, so a reused page shows
        // only the current user's avatar.
        Glide.with(holder.itemView).load(data.headImageUrl).into(holder.ivHead)
        holder.tvName.text = "恭喜 ${data.userName} 刮中奖励"
    }
}
