/*
 * Applies the same counter logic to PictureSharingActivityViaUmeng: onTextChanged stores the text
 * and writes its length over 140 to countText, afterTextChanged picks the color, and the first
 * edit made while active is set sends one EVENT_USE_EDITTEXT event.
 */
package com.talbevia.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.umeng.analytics.MobclickAgent;

final class PictureSharingViaUmengTextWatcher
  implements TextWatcher
{
  /**
   * This is null until the first onTextChanged call, and afterTextChanged relies on that call
   * having run.
   */
  private CharSequence lastText;
  final PictureSharingActivityViaUmeng pictureSharingActivity;

  PictureSharingViaUmengTextWatcher(PictureSharingActivityViaUmeng activity)
  {
    this.pictureSharingActivity = activity;
  }

  public final void afterTextChanged(Editable s)
  {
    // lastText was set by onTextChanged just before. At 141 or more characters the counter turns
    // red; otherwise it stays black.
    if (this.lastText.length() > 140)
      this.pictureSharingActivity.countText.setTextColor(Color.RED);
    else
      this.pictureSharingActivity.countText.setTextColor(Color.BLACK);
    // This is one-shot: active is cleared right after the event is sent.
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
    this.pictureSharingActivity.countText.setText(s.length() + " / " + 140);
  }
}
