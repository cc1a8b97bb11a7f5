/*
 * Switches the main screen between fragments when a menu row is picked. A click counts only after
 * the app's scroller has finished. It then swaps fragments in one transaction, closes the menu and
 * records the new position in mainActivity.menuState, which the next click reads to know which
 * fragment to hide.
 */
package com.talbevia.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.talbevia.fragment.AlbumFragment;
import com.talbevia.fragment.RecordListFragment;

final class MainTabClickListener
  implements AdapterView.OnItemClickListener
{
  final MainActivity mainActivity;

  MainTabClickListener(MainActivity paramMainActivity)
  {
    this.mainActivity = paramMainActivity;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Clicks that arrive while the scroller is still moving are ignored entirely.
    if (this.mainActivity.app.getScroller().isFinished())
    {
      if ((paramInt == 2) && (((RecordListFragment)this.mainActivity.fragments.get(2)).getAdapter() != null))
        ((RecordListFragment)this.mainActivity.fragments.get(2)).getAdapter().notifyDataSetChanged();
      // Picking the row already shown skips the transaction but still closes the menu. Example:
      // with menuState 0, a click on 2 hides fragment 0, adds fragment 2 if it is new, shows it
      // and sets menuState to 2.
      if (this.mainActivity.menuState != paramInt)
      {
        android.support.v4.app.FragmentTransaction transaction = this.mainActivity.getSupportFragmentManager().beginTransaction();
        transaction.hide((Fragment)this.mainActivity.fragments.get(this.mainActivity.menuState));
        // Only when isAdded() is false is the fragment passed with container R.id.main_mainview.
        if (!((Fragment)this.mainActivity.fragments.get(paramInt)).isAdded())
          transaction.add(R.id.main_mainview, (Fragment)this.mainActivity.fragments.get(paramInt));
        transaction.show((Fragment)this.mainActivity.fragments.get(paramInt));
        transaction.commit();
      }
      this.mainActivity.hideMenu();
      // Position 0 only records state, while 1 to 3 also set the app's active flag to false;
      // position 3 reaches the code after the switch through its empty case.
      switch (paramInt)
      {
      default:
        return;
      case 0:
        this.mainActivity.menuState = 0;
        return;
      case 1:
        if (((AlbumFragment)this.mainActivity.fragments.get(1)).getAdapter() != null)
          ((AlbumFragment)this.mainActivity.fragments.get(1)).getAdapter().notifyDataSetChanged();
        this.mainActivity.app.setActive(false);
        this.mainActivity.menuState = 1;
        return;
      case 2:
        this.mainActivity.app.setActive(false);
        this.mainActivity.menuState = 2;
        return;
      case 3:
      }
      this.mainActivity.app.setActive(false);
      this.mainActivity.menuState = 3;
    }
  }
}
