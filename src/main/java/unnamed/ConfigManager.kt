/*
 * Holds task-center data in a process-wide object, starting from a default instance.
 */
package unnamed

import com.jallenia.base.data.bean.TaskCenterData

object ConfigManager {
    //任务中心数据
    var taskCenterData =
        TaskCenterData()
}
