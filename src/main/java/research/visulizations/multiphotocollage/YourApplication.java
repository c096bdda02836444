package research.visulizations.multiphotocollage;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class YourApplication extends Application {

    /**
     * Runs once per app process, so the Audience Network SDK is initialized in every process, the
     * ads process included.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);


        if(AudienceNetworkAds.isInAdsProcess(this)){
            // It's running in Ads process
        }
    }
}
