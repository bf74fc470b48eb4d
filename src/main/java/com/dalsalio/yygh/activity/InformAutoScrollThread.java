package com.dalsalio.yygh.activity;

/**
 * Asks the handler to advance the banner once per delay while autoScrolling is set and it is the
 * fragment's newest scroll thread.
 */
final class InformAutoScrollThread
  extends Thread
{
  final InformBannerSetupCallback bannerSetup;

  InformAutoScrollThread(InformBannerSetupCallback bannerSetup)
  {
    this.bannerSetup = bannerSetup;
  }
  
  @Override
  public final void run()
  {
    while(bannerSetup.thread.fragment.autoScrolling && bannerSetup.thread.fragment.autoScrollThread == this)
    {
      try
      {
        // Exceptions, including interruption, are swallowed and the loop keeps running.
        sleep(bannerSetup.thread.fragment.autoScrollDelayMs);
        // Advances are skipped while the user touches the gallery. The message hands the work to
        // the handler thread.
        if(!bannerSetup.thread.fragment.touching && bannerSetup.thread.fragment.autoScrollThread == this) {
        	bannerSetup.thread.fragment.autoScrollHandler.sendEmptyMessage(0);
        }
      }
      catch(Exception err) { }
    }
  }
}
