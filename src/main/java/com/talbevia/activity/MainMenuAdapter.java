/*
 * List adapter for a four-row menu: each row is inflated from menu_item and filled by position
 * with an icon and a fixed title for home, photos, recordings and settings. Items carry no data
 * object and every id is 0.
 */
package com.talbevia.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class MainMenuAdapter extends BaseAdapter
{
  final MainActivity mainActivity;
  private final int itemCount;
  private Context context;
  private LayoutInflater inflater;

  MainMenuAdapter(MainActivity paramMainActivity, Context paramContext)
  {
    this.mainActivity = paramMainActivity;
    // Fixed at four; getView fills positions 0 to 3, and any other position keeps the row's
    // inflated defaults.
    this.itemCount = 4;
    this.context = paramContext;
    this.inflater = LayoutInflater.from(paramContext);
  }

  public final int getCount()
  {
    return this.itemCount;
  }

  public final Object getItem(int paramInt)
  {
    return null;
  }

  public final long getItemId(int paramInt)
  {
    return 0L;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // A new row is inflated on every call and the recycled paramView is not used; the holder lives
    // only for this call.
    View localView = this.inflater.inflate(R.layout.menu_item, null);
    MenuItemHolder localMenuItemHolder = new MenuItemHolder(this.mainActivity);
    localMenuItemHolder.iconView = ((ImageView)localView.findViewById(R.id.menu_item_icon));
    localMenuItemHolder.titleView = ((TextView)localView.findViewById(R.id.menu_item_title));
    switch (paramInt)
    {
    // Position 0 is the home row, 1 photos, 2 recordings and 3 settings; the titles are Chinese
    // text set directly.
    case 0:
      localMenuItemHolder.iconView.setImageResource(R.drawable.menu_home);
      localMenuItemHolder.titleView.setText("主页");
      break;
    case 1:
      localMenuItemHolder.iconView.setImageResource(R.drawable.menu_photos);
      localMenuItemHolder.titleView.setText("聚会照片");
      break;
    case 2:
      localMenuItemHolder.iconView.setImageResource(R.drawable.menu_records);
      localMenuItemHolder.titleView.setText("聚会录音");
      break;
    case 3:
      localMenuItemHolder.iconView.setImageResource(R.drawable.menu_settings);
      localMenuItemHolder.titleView.setText("设置");
      break;
    default:
      break;
    }
    return localView;
  }
}
