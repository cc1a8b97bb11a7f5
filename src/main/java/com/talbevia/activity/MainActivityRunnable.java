package com.talbevia.activity;

final class MainActivityRunnable
  implements Runnable
{
  final MainActivity mainActivity;

  MainActivityRunnable(MainActivity paramMainActivity)
  {
    this.mainActivity = paramMainActivity;
  }

  /**
   * Runs MainActivity.access$000 on the captured activity when this is posted.
   */
  public final void run()
  {
    MainActivity.access$000(this.mainActivity);
  }
}
