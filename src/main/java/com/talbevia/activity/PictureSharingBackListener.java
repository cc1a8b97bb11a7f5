/*
 * Back button listener for the Umeng picture sharing screen: it records an
 * EVENT_BACK_FROM_PICTURE_SHARING analytics event with MobclickAgent, then finishes the activity.
 */
package com.talbevia.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class PictureSharingBackListener
  implements View.OnClickListener
{
  final PictureSharingActivityViaUmeng pictureSharingActivity;

  PictureSharingBackListener(PictureSharingActivityViaUmeng paramPictureSharingActivityViaUmeng)
  {
    this.pictureSharingActivity = paramPictureSharingActivityViaUmeng;
  }

  public final void onClick(View paramView)
  {
    MobclickAgent.onEvent(this.pictureSharingActivity.context, "EVENT_BACK_FROM_PICTURE_SHARING");
    this.pictureSharingActivity.finish();
  }
}
