/*
 * Holds one menu row's icon and title views; MainMenuAdapter.getView fills both fields after
 * construction.
 */
package com.talbevia.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class MenuItemHolder
{
  TextView titleView;
  ImageView iconView;
  final MainActivity mainActivity;

  MenuItemHolder(MainActivity paramMainActivity)
  {
    this.mainActivity = paramMainActivity;
  }
}
