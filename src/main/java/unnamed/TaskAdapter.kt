package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.TaskCenterData.PointDailyTask
import com.jallenia.video.R

/**
 * The wallet's daily tasks: title with progress, description, reward and the action label.
 */
class TaskAdapter(data: MutableList<PointDailyTask>) :
    BaseQuickAdapter<PointDailyTask, BaseViewHolder>(R.layout.item_wallet_task, data) {

    override fun convert(holder: BaseViewHolder, item: PointDailyTask) {
        // A null title or desc shows as empty; e.g. title 签到 with 1 of 3 done gives 签到(1/3).
        holder.setText(R.id.tv_task_title, "${item.title ?: ""}(${item.completeNumber}/${item.total})")
        holder.setText(R.id.tv_task_desc, item.desc ?: "")
        holder.setText(R.id.tv_task_point, "+${item.point}金币")
        // A finished scratch task (type 3) is claimed from the list; the others are done.
        val action = when {
            // Checked first, so an unfinished type 3 task still shows 去完成; received matters only
            // for type 3.
            item.completeNumber < item.total -> "去完成"
            item.type == 3 && !item.received -> "领取"
            else -> "已完成"
        }
        holder.setText(R.id.tv_task_action, action)
    }
}
