/*
 * Converts a protobuf AdAutoStrategyResponse into the AutoStrategyConfig model and renders a text
 * summary of it. fromResponse maps the first-generation and V2 strategy lists. Each strategy
 * becomes an AutoStrategyConfigTables whose tables come from convertStrategyTables, which calls
 * convertEcpmIntervals for each table's detail rows, giving a three-level tree of strategy, table
 * and ECPM interval. summarize later reads the two lists back out of the finished config. All
 * methods are static and share no state; each times itself and prints only when the elapsed
 * milliseconds exceed a fixed threshold.
 */
package com.telmeno.core.adcore.ad.data;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;
import java.util.List;

public class AutoStrategyMapper {

    /**
     * Maps each proto table to a config item, keeping input order. Returns null, not an empty
     * list, when the input is null or empty, so readers of the resulting tables must allow a null
     * list.
     */
    private static ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> convertStrategyTables(
            List<AdAutoStrategyProto.AdAutoStrategyTable> adStrategyDetails){
        long startTime = System.currentTimeMillis();
        ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> items = null;
        if (adStrategyDetails != null && adStrategyDetails.size() > 0){
            items = new ArrayList<>();
            for (AdAutoStrategyProto.AdAutoStrategyTable adDetail : adStrategyDetails){
                AutoStrategyConfig.AutoStrategyConfigItem item = new AutoStrategyConfig.AutoStrategyConfigItem();
                item.setAbscissa(adDetail.getAbscissa());
                // The bid prices are cast to int, dropping any fraction or high-order bits the
                // proto values carry.
                item.setBidPriceHigh((int)adDetail.getBidPriceHigh());
                item.setBidPriceLow((int)adDetail.getBidPriceLow());
                // Nested conversion: the table's detail rows become its ECPM intervals, which are
                // null when the table has none.
                item.setAutoStrategyDetails(convertEcpmIntervals(adDetail.getAutoStrategyDetailsList()));
                item.setAdPlatforms(adDetail.getAdPlatformsList());
                items.add(item);
            }
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1698407880310L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return items;
    }

    /**
     * Maps each detail row to an EcpmInterval in order, returning null for a null or empty list;
     * the gap bounds are cast to int like the bid prices.
     */
    private static ArrayList<AutoStrategyConfig.EcpmInterval> convertEcpmIntervals(List<AdAutoStrategyProto.AdAutoStrategyDetail> adDetails){
        long startTime = System.currentTimeMillis();
        ArrayList<AutoStrategyConfig.EcpmInterval> intervals = null;
        if (adDetails != null && adDetails.size() > 0){
            intervals = new ArrayList<>();
            for (AdAutoStrategyProto.AdAutoStrategyDetail adDetail : adDetails){
                AutoStrategyConfig.EcpmInterval ecpmInterval = new AutoStrategyConfig.EcpmInterval();
                ecpmInterval.setEcpmGapHigh((int)adDetail.getEcpmGapHigh());
                ecpmInterval.setEcpmGapLow((int)adDetail.getEcpmGapLow());
                ecpmInterval.setOrdinate(adDetail.getOrdinate());
                ecpmInterval.setProbability(adDetail.getProbability());
                intervals.add(ecpmInterval);
            }
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1698407880310L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return intervals;
    }

    /**
     * Builds both lists independently. Each list is attached to the config before it is filled,
     * and a null input list leaves that setter uncalled. An empty input list still yields an
     * empty, non-null list.
     */
    public static AutoStrategyConfig fromResponse(AdAutoStrategyProto.AdAutoStrategyResponse response){
        long startTime = System.currentTimeMillis();
        AutoStrategyConfig autoStrategyConfig = new AutoStrategyConfig();

        List<AdAutoStrategyProto.AdAutoStrategy> autoStrategies = response.getAutoStrategiesList();
        if (autoStrategies != null){
            ArrayList<AutoStrategyConfig.AutoStrategyConfigTables> autoStrategyConfigs = new ArrayList<>();
            autoStrategyConfig.setAutoStrategies(autoStrategyConfigs);
            for (AdAutoStrategyProto.AdAutoStrategy autoStrategy : autoStrategies){
                AutoStrategyConfig.AutoStrategyConfigTables adAutoConfig = new AutoStrategyConfig.AutoStrategyConfigTables();
                adAutoConfig.setAutoStrategyId(autoStrategy.getAutoStrategyId());
                adAutoConfig.setAdPositionType(autoStrategy.getAdPositionType());
                adAutoConfig.setAdAutoStrategyTables(convertStrategyTables(autoStrategy.getAdAutoStrategyTablesList()));
                autoStrategyConfigs.add(adAutoConfig);
            }
        }

        List<AdAutoStrategyProto.AdAutoStrategy> autoV2Strategies = response.getAutoV2StrategiesList();
        if (autoV2Strategies != null){
            ArrayList<AutoStrategyConfig.AutoStrategyConfigTables> autoV2StrategyConfigs = new ArrayList<>();
            autoStrategyConfig.setAutoV2Strategies(autoV2StrategyConfigs);
            for (AdAutoStrategyProto.AdAutoStrategy autoStrategy : autoV2Strategies){
                // V2 entries go through convertV2Strategy, which performs the same mapping as the
                // inline loop above.
                AutoStrategyConfig.AutoStrategyConfigTables adAutoV2Config = convertV2Strategy(autoStrategy);
                autoV2StrategyConfigs.add(adAutoV2Config);
            }
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1698407880310L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return autoStrategyConfig;
    }

    /**
     * Converts one strategy on its own; the id, position type and tables are mapped exactly as in
     * the first-generation loop of fromResponse.
     */
    public static AutoStrategyConfig.AutoStrategyConfigTables convertV2Strategy(AdAutoStrategyProto.AdAutoStrategy v2Strategy){
        long startTime = System.currentTimeMillis();
        AutoStrategyConfig.AutoStrategyConfigTables adAutoV2Config = new AutoStrategyConfig.AutoStrategyConfigTables();
        adAutoV2Config.setAutoStrategyId(v2Strategy.getAutoStrategyId());
        adAutoV2Config.setAdPositionType(v2Strategy.getAdPositionType());
        adAutoV2Config.setAdAutoStrategyTables(convertStrategyTables(v2Strategy.getAdAutoStrategyTablesList()));
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1698407880310L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adAutoV2Config;
    }

    /**
     * Produces a line made of a decoded label and a strategy count. When that count is positive,
     * the ids of the listed strategies follow, each one followed by a decoded separator and all of
     * them wrapped in decoded delimiters. Null lists count as zero.
     */
    public static String summarize(AutoStrategyConfig config){
        long startTime = System.currentTimeMillis();
        ArrayList<AutoStrategyConfig.AutoStrategyConfigTables> autoStrategies = config.getAutoStrategies();
        ArrayList<AutoStrategyConfig.AutoStrategyConfigTables> autoV2Strategies = config.getAutoV2Strategies();
        StringBuilder builder = new StringBuilder();
        List<AutoStrategyConfig.AutoStrategyConfigTables> finalStrategies = new ArrayList<>();
        int strategyCount = autoStrategies != null ? autoStrategies.size() : 0;
        String key = "";
        if (strategyCount > 0){
            key = StringDecoder.decode(new byte[]{}, new byte[]{});
            finalStrategies.addAll(autoStrategies);
        }
        // This is the sum of both list sizes: 3 first-generation and 2 V2 strategies give 5,
        // whichever list's ids are appended below.
        int v2Count = strategyCount + (autoV2Strategies != null ? autoV2Strategies.size() : 0);
        // Without first-generation strategies, the V2 strategies are listed instead
        if (TextUtils.isEmpty(key)){
            key = StringDecoder.decode(new byte[]{}, new byte[]{});
            if (autoV2Strategies != null) {
                finalStrategies.addAll(autoV2Strategies);
            }
        }
        builder.append(key);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(v2Count);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With both lists empty or null the count is 0, and no id section is written at all.
        if (v2Count > 0){
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (AutoStrategyConfig.AutoStrategyConfigTables item :
                    finalStrategies) {
                // Ids come from finalStrategies, so the number of ids listed can be smaller than
                // the count printed above.
                builder.append(item.getAutoStrategyId());
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        String summary = builder.toString();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1698407880310L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return summary;
    }

}
