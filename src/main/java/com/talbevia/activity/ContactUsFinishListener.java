/*
 * Click listener that closes ContactUsActivity: any click on the view it is attached to finishes
 * the activity it was given at construction.
 */
package com.talbevia.activity;

import android.view.View;

final class ContactUsFinishListener
  implements View.OnClickListener
{
  final ContactUsActivity contactUsActivity;

  ContactUsFinishListener(ContactUsActivity paramContactUsActivity)
  {
    this.contactUsActivity = paramContactUsActivity;
  }

  public final void onClick(View paramView)
  {
    this.contactUsActivity.finish();
  }
}
