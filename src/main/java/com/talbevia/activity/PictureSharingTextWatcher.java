/*
 * Ties PictureSharingActivity's text box to its character counter: each change writes the length
 * over 140 to countText and recolors it, and the first edit made while the activity's active flag
 * is set logs one analytics event.
 */
package com.talbevia.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.umeng.analytics.MobclickAgent;

final class PictureSharingTextWatcher
  implements TextWatcher
{
  private CharSequence lastText;
  final PictureSharingActivity pictureSharingActivity;

  PictureSharingTextWatcher(PictureSharingActivity activity)
  {
    this.pictureSharingActivity = activity;
  }

  public final void afterTextChanged(Editable s)
  {
    // onTextChanged runs before this, so lastText is set. Over 140 characters the counter turns
    // red; 140 or fewer keeps it black.
    if (this.lastText.length() > 140)
      this.pictureSharingActivity.countText.setTextColor(Color.RED);
    else
      this.pictureSharingActivity.countText.setTextColor(Color.BLACK);
    // The flag is cleared after sending, so only one event goes out until active is set again.
    if (this.pictureSharingActivity.active)
    {
      MobclickAgent.onEvent(this.pictureSharingActivity.context, "EVENT_USE_EDITTEXT");
      this.pictureSharingActivity.active = false;
    }
  }

  public final void beforeTextChanged(CharSequence s, int start, int before, int count)
  {
  }

  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    this.lastText = s;
    // Example: 12 characters show "12 / 140".
    this.pictureSharingActivity.countText.setText(s.length() + " / " + 140);
  }
}
