/*
 * Supplies five tip pages to a ViewPager, each a UserTipFragment built from the entries at its
 * position in four parallel id arrays.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import musicplayer.equalizer.volumebooster.bassbooster.R;
import musicplayer.equalizer.volumebooster.bassbooster.fragment.UserTipFragment;

public class TipsPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * getCount uses this array's length, so the other three arrays must keep at least as many
	 * entries.
	 */
	private static final int[] layoutIds = new int[]{R.layout.user_tips_1, R.layout.user_tips_2, R.layout.user_tips_2, R.layout.user_tips_2, R.layout.user_tips_2};
	private static final int[] iconIds = new int[]{R.drawable.tip1, R.drawable.tip2, R.drawable.tip3, R.drawable.tip4, R.drawable.tip5};
	/**
	 * The order here sets which strings each page shows: position 2 uses the tip 5 title and
	 * description.
	 */
	private static final int[] titleIds = new int[]{R.string.user_tip_1_title, R.string.user_tip_2_title, R.string.user_tip_5_title, R.string.user_tip_3_title, R.string.user_tip_4_title};
	private static final int[] descriptionIds = new int[]{R.string.user_tip_1_des, R.string.user_tip_2_des, R.string.user_tip_5_des, R.string.user_tip_3_des, R.string.user_tip_4_des};

	public TipsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return layoutIds.length;
	}

	@Override
	public Fragment getItem(int position) {

		// Only the two trailing flags differ: position 0 passes false, false, position 2 passes
		// true, true, and every other page passes true, false.
		if (position == 0) {
			return UserTipFragment.newInstance(layoutIds[position], iconIds[position], titleIds[position], descriptionIds[position],false , false);
		}

		if (position == 2) {
			return UserTipFragment.newInstance(layoutIds[position], iconIds[position], titleIds[position], descriptionIds[position], true, true);
		}
		return UserTipFragment.newInstance(layoutIds[position], iconIds[position], titleIds[position], descriptionIds[position], true, false);
	}

}
