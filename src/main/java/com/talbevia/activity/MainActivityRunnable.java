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
   * Runs MainActivity.openMenuOnUiThread on the captured activity when this is posted.
   */
  public final void run()
  {
    MainActivity.openMenuOnUiThread(this.mainActivity);
  }
}
