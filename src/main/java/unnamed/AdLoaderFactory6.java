package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class AdLoaderFactory6 {

    /**
     * Creates the loader for the source type and ad type; null when none matches.
     */
    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String request_id) {
        long startTime = System.currentTimeMillis();
        AdLoader adLoader = null;
        String provider = adSource != null ? adSource.getSourceType() : "";
        int loaderType = positionConfig != null ? positionConfig.getAdType() : -1;
        if (provider.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            switch (loaderType) {
                case 2:
                    adLoader = new AdType2Loader(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 3:
                    adLoader = new AdType3Loader(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 4:
                    adLoader = new AdType4Loader(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 5:
                    adLoader = new AdType5Loader(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 6:
                    adLoader = new AdType6Loader(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 7:
                    adLoader = new AdType7Loader(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 8:
                    adLoader = new AdType8Loader(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 9:
                    adLoader = new AdType9Loader(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 10:
                    adLoader = new AdType10Loader(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 11:
                    adLoader = new AdType11Loader(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 12:
                    adLoader = new AdType12Loader(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 13:
                    adLoader = new AdType13Loader(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 14:
                    adLoader = new AdType14Loader(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
                case 15:
                    adLoader = new AdType15Loader(context, adSource, positionConfig, adListener, adWorkerParams, request_id);
                    break;
            }
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1698407880731L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adLoader;
    }
}
