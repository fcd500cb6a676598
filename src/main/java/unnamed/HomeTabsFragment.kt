/*
 * Shows six news channel tabs, each a ChannelNewsFragment, in a ViewPager linked to a TabLayout.
 * initData fills tabTitles and fragments in channelIds order, so index i refers to the same tab in
 * all three lists. setupViewPager reads both lists and must run after initData, because tabTitles
 * is lateinit.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

class HomeTabsFragment : BaseFragment<WalletViewModel, FragmentHomeTabsLayoutBinding>() {
    private val fragments = mutableListOf<Fragment>()
    private lateinit var tabTitles: List<String>

    private val channelIds = listOf(
        1022, // 推荐
        1001, // 娱乐
        1057, // 视频
        1081, // 热讯
        1043, // 健康
        1012 // 军事
    )

    override val layoutId: Int
        get() = R.layout.fragment_home_tabs_layout

    override fun initData() {
        tabTitles = listOf("推荐", "娱乐", "视频", "热讯", "健康", "军事")
            channelIds.forEach { channelId ->
                fragments.add(ChannelNewsFragment.newInstance(channelId))
            }

    }

    override fun onViewCreated() {

    }

    override fun setupViewPager() {
        // 设置 ViewPager 的适配器
        mBinding.viewPager.adapter =
            object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return tabTitles[position]
                }

            }

        // 设置预加载的页面数量
        mBinding.viewPager.offscreenPageLimit = fragments.size

        // 将 ViewPager 与 TabLayout 关联
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)
    }



    companion object {
        /**
         * Attaches an empty Bundle because the fragment takes no arguments.
         */
        fun newInstance(): HomeTabsFragment {
            val fragment = HomeTabsFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
