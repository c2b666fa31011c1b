/*
 * Holds the user-info payload that fastjson binds, with each JSONField annotation naming the JSON
 * key that a public field reads from. The top level carries counters, flags, balances and
 * timestamps. Nested static classes model the sub-objects: viewing progress per drama, cumulative
 * statistics, global configuration, balance and withdrawal rules, membership goods, fast-ad timing
 * and withdrawal tiers. Only MemberGoods has logic, and its three methods read payTypes to pick a
 * payment type or to test for one. Fields without an initializer stay 0, false or null when the
 * payload omits their key, while the initialized lists and the -1 and 1 defaults are kept.
 */
package com.syvetor.drama.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.BeyondPercentStat;
import unnamed.VideoPlayStats;

public class UserInfoResponse {

    /**
     * Stays -1 when the payload has no viewOrder key, because only keys that are present are
     * assigned.
     */
    @JSONField(name = "viewOrder")
    public int viewOrder = -1;

    //首次点击领取红包+10次任务 1:未知 ,2:未完成,3:完成
    @JSONField(name = "firstUnlockAwardStatus")
    public int firstUnlockAwardStatus;
    //0:老用户，1:新用户
    @JSONField(name = "newUser")
    public boolean newUser;

    //累计奖励
    @JSONField(name = "userStatisticalData")
    public UserStatisticalData statisticalData;

    public static final String KEY_PRIMARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_SECONDARY = StringDecoder.decode(new byte[]{}, new byte[]{});

    //用户模式
    @JSONField(name = "userMode")
    public String userMode;

    /**
     * Defaults to 1 rather than 0 when the key is missing.
     */
    @JSONField(name = "dramaSourceType")
    public int dramaSourceType = 1;

    @JSONField(name = "memberInfo")
    public MemberInfo memberInfo;

    @JSONField(name = "highEcpmComparePre")
    public BeyondPercentStat highEcpmComparePre;

    @JSONField(name = "highEcpmJudgeList")
    public List<VideoPlayStats> highEcpmJudgeList;

    @JSONField(name = "userGroupPlus")
    public int userGroupPlus; // 1更多 2立即

    @JSONField(name = "withdrawGuide")
    public int withdrawGuide;

    @JSONField(name = "activityChannel")
    public int activityChannel;

    @JSONField(name = "lotteryAndLevelWithdrawVersion")
    public int lotteryAndLevelWithdrawVersion; // 抽奖等级版本号 1版本1 2版本2


    /**
     * Viewing progress for one drama, keyed by its String id, with episode numbers held as Strings
     * in the two lists.
     */
    public static class ViewDramaDetail {
        //看剧的id
        @JSONField(name = "id")
        public String dramaId;
        //领取完结奖励的集数， -1 表示没有领取
        @JSONField(name = "receiveFinishAwardNo")
        public int receiveFinishAwardNo = -1;
        //最近一次看剧的时间
        @JSONField(name = "lastViewTime")
        public String lastViewTime;
        //最近一次看剧的集数
        @JSONField(name = "lastViewNo")
        public int lastViewNo;

        /**
         * Starts as an empty list, so a payload without this key still gives a list that can be
         * iterated.
         */
        @JSONField(name = "unLockEpisodes")
        public List<String> unLockEpisodes = new ArrayList<>();

        @JSONField(name = "finishEpisodes")
        public List<String> finishEpisodes = new ArrayList<>();

        @JSONField(name = "viewOrder")
        public int viewOrder = -1;
    }

    /**
     * This list starts empty, but everydayTasks and withdrawInfos below have no initializer and
     * stay null when their keys are absent.
     */
    @JSONField(name = "viewDramaDetails")
    public List<ViewDramaDetail> viewDramaDetails = new ArrayList<>();
    //所有签到请求列表
    @JSONField(name = "everydayTasks")
    public List<IntRange> everydayTasks;

    @JSONField(name = "withdrawInfos")
    public List<WithdrawInfo> withdrawInfos;

    /**
     * Per-user counters split into running totals and today's values, plus a dataTime timestamp
     * and three double money fields.
     */
    public static class UserStatisticalData {
        //累计观看集数
        @JSONField(name = "totalViewEpisode")
        public int totalViewEpisode;
        //累计观看完结集数
        @JSONField(name = "totalFinishViewEpisode")
        public int totalFinishViewEpisode;
        //累计增加次数
        @JSONField(name = "totalAddTicketTimes")
        public int totalAddTicketTimes;
        //当天已领完结奖励次数
        @JSONField(name = "todayFinishViewEpisode")
        public int todayFinishViewEpisode;
        //当天已领看集数
        @JSONField(name = "todayViewEpisode")
        public int todayViewEpisode;
        //当天领取次数
        @JSONField(name = "todayAddTicketTimes")
        public int todayAddTicketTimes;

        //时间
        @JSONField(name = "dataTime")
        public long dataTime;
        /**
         * Money is a double here, while the withdrawal totals in UserWithdrawInfo are ints.
         */
        @JSONField(name = "withdrawableIncome")
        public double withdrawableIncome;
        @JSONField(name = "dramaIncome")
        public double dramaIncome;
        @JSONField(name = "value")
        public double value;
    }

    /**
     * Has no JSONField annotations, so fastjson binds rangeStart and rangeEnd by their field
     * names.
     */
    public static class IntRange {


        /**
         * The explicit public no-argument constructor lets the deserializer create instances.
         */
        public IntRange() {

        }

        public int rangeStart;
        public int rangeEnd;

    }

    /**
     * Null when the payload has no configInfo object, so readers must check it before using its
     * lists.
     */
    @JSONField(name = "configInfo")
    public GlobalConfig configInfo;

    @JSONField(name = "fastAdConfig")
    public FastAdConfig fastAdConfig;

    /**
     * 全局配置
     */
    public static class GlobalConfig {

        /**
         * The configuration lists in GlobalConfig start empty, except lvConfigs, which stays null
         * when absent.
         */
        @JSONField(name = "dramaTypeConfigs")
        public List<DramaTypeConfig> dramaTypeConfigs = new ArrayList<>();

        @JSONField(name = "recommendDramaConfigs")
        public List<RecommendDrama> recommendDramaConfigs = new ArrayList<>();

        /**
         * Also used by MemberInfo.carouselDramas, so both places share these keys.
         */
        public static class RecommendDrama {
            @JSONField(name = "id")
            public String dramaId;

            @JSONField(name = "recommendation")
            public String recommendation;

            @JSONField(name = "dramaName")
            public String dramaName;

            @JSONField(name = "heatNum")
            public long heatNum;

            @JSONField(name = "center")
            public int center;

            @JSONField(name = "coverUrl")
            public String coverUrl;
        }

        @JSONField(name = "lvConfigs")
        public List<LevelConfig> lvConfigs;

        /**
         * Maps a level number to an experience band held as longs, which the user's long userExp
         * can be compared against.
         */
        public static class LevelConfig {
            @JSONField(name = "lv")
            public int lv;

            @JSONField(name = "startExp")
            public long startExp;

            @JSONField(name = "endExp")
            public long endExp;
        }

        /**
         * 看剧相关配置
         */
        @JSONField(name = "unlockEpisodeConfigInfo")
        public UnlockEpisodeConfig unlockEpisodeConfigInfo;

        /**
         * specialUnlockConfigs starts empty, so an absent key means there are no per-drama
         * entries.
         */
        public static class UnlockEpisodeConfig {
            //免广告的集数
            @JSONField(name = "globalUnlockEpisode")
            public int globalUnlockEpisode;

            @JSONField(name = "specialUnlockConfigs")
            public List<SpecialUnlockConfig> specialUnlockConfigs = new ArrayList<>();

            /**
             * The id here is a long, while the other drama ids in this file are Strings, so
             * matching them needs a conversion.
             */
            public static class SpecialUnlockConfig {
                @JSONField(name = "id")
                public long id;
                //免广告的集数
                @JSONField(name = "idx")
                public int idx;

                @JSONField(name = "heatType")
                public int heatType;
            }
        }

        /**
         * The JSON keys ord and type bind to the fields order and dramaType.
         */
        public static class DramaTypeConfig {

            /**
             * 类型名称
             */
            @JSONField(name = "typeName")
            public String typeName;

            /**
             * 排序
             */
            @JSONField(name = "ord")
            public int order;

            /**
             * 类型
             */
            @JSONField(name = "type")
            public int dramaType;

            /**
             * 特殊位置配置
             */
            @JSONField(name = "specialIdxConfigs")
            public List<SpecialIdxConfig> specialIdxConfigs = new ArrayList<>();

            /**
             * Drama ids as Strings, empty when the key is missing.
             */
            @JSONField(name = "excludeIds")
            public List<String> excludeIds = new ArrayList<>();


            /**
             * Pins one drama, by its String id, to the slot idx together with its own heat values.
             */
            public static class SpecialIdxConfig {
                @JSONField(name = "idx")
                public int idx;

                @JSONField(name = "id")
                public String dramaId;

                /**
                 * 热度
                 */
                @JSONField(name = "heatNum")
                public long heatNum;

                @JSONField(name = "heatType")
                public int heatType;
            }

        }

        /**
         * 单个免广告广告领取数量
         */
        @JSONField(name = "globalAdAwardTicket")
        public int globalAdAwardTicket;

        /**
         * A double ratio read straight from the JSON, with no range enforced here.
         */
        @JSONField(name = "viewFinishEpisodeRatio")
        public double viewFinishEpisodeRatio;

        /**
         * 每个剧集奖励的现金奖励
         */
        @JSONField(name = "episodeBalanceAward")
        public double episodeBalanceAward;

        /**
         * 最多同时领取的现金奖励上限【总余额上限】
         */
        @JSONField(name = "maxBalanceAward")
        public String maxBalanceAward;


        /**
         * 视频广告最低eCPM
         */
        @JSONField(name = "minEcpm")
        public String minEcpm;
    }

    /**
     * currMovieTicket and totalMovieTicket are plain ints with no check that one stays within the
     * other.
     */
    @JSONField(name = "currMovieTicket")
    public int currMovieTicket;

    @JSONField(name = "totalMovieTicket")
    public int totalMovieTicket;
    //用户创建日期
    @JSONField(name = "userCtime")
    public long userCtime;
    //当前时间
    @JSONField(name = "currTime")
    public long currTime;
    /**
     * 用户等级
     */
    @JSONField(name = "userLevel")
    public int userLevel;

    /**
     * 用户经验值
     */
    @JSONField(name = "userExp")
    public long userExp;

    /**
     * Null when the payload has no balanceInfo object.
     */
    @JSONField(name = "balanceInfo")
    public BalanceInfo balanceInfo;

    /**
     * Amounts are doubles, except showBalance, which is a ready-made display String.
     */
    public static class BalanceInfo {
        /**
         * 总金额
         */
        @JSONField(name = "totalBalance")
        public double totalBalance;

        /**
         * 可用余额
         */
        @JSONField(name = "balance")
        public double balance;

        /**
         * 展示金额
         */
        @JSONField(name = "showBalance")
        public String showBalance;

        //生效时间
        @JSONField(name = "effectTime")
        public long effectTime;
        //过期时间
        @JSONField(name = "expireTime")
        public long expireTime;

        /**
         * Held as a double, like balance, so the two can be compared directly.
         */
        @JSONField(name = "withdrawMinMoney")
        public double withdrawMinMoney;

        @JSONField(name = "userWithdrawInfo")
        public UserWithdrawInfo userWithdrawInfo;

        /**
         * Null when absent. Each entry covers a band of levels from startLv to endLv, held as
         * longs, while userLevel is an int.
         */
        @JSONField(name = "withdrawBalanceRatioConfigs")
        public List<BalanceRatioConfig> withdrawBalanceRatioConfigs;

        @JSONField(name = "balanceVersion")
        public int balanceVersion;


        /**
         * One level band's withdraw and cashback ratios, together with its withdrawal limit flag.
         */
        public static class BalanceRatioConfig {

            @JSONField(name = "configId")
            public int configId;

            /**
             * 等级段开始
             */
            @JSONField(name = "startLv")
            public long startLv;

            /**
             * 等级段结束
             */
            @JSONField(name = "endLv")
            public long endLv;

            /**
             * 提现比例
             */
            @JSONField(name = "withdrawRatio")
            public double withdrawRatio;

            /**
             * 返利比例
             */
            @JSONField(name = "cashbackRatio")
            public double cashbackRatio;
            /**
             * 是否不允许进行全部提现 提现金额=总金额-返利金额
             */
            @JSONField(name = "noWithdrawAllUpgrade")
            public int noWithdrawAllUpgrade;

            @Override
            public String toString() {
                // Joins the fields in the order startLv, endLv, withdrawRatio,
                // noWithdrawAllUpgrade, cashbackRatio, configId, and closes with a brace.
                return StringDecoder.decode(new byte[]{}, new byte[]{}) + startLv +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + endLv +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + withdrawRatio +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + noWithdrawAllUpgrade +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + cashbackRatio +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + configId + "}";
            }
        }

        /**
         * Counts and money totals are ints. It also carries configId, withdrawRatio and
         * cashbackRatio fields with the same names as those in BalanceRatioConfig.
         */
        public static class UserWithdrawInfo {
            /**
             * 剩余提现次数
             */
            @JSONField(name = "withdrawTimes")
            public int withdrawTimes;

            /**
             * 已提现次数
             */
            @JSONField(name = "reachMinWithdrawTimes")
            public int reachMinWithdrawTimes;

            /**
             * 当天提现次数
             */
            @JSONField(name = "todayWithdrawTimes")
            public int todayWithdrawTimes;

            /**
             * 当天提现金额
             */
            @JSONField(name = "todayWithdrawMoney")
            public int todayWithdrawMoney;

            /**
             * 总累计提现金额 元
             */
            @JSONField(name = "withdrawMoney")
            public int withdrawMoney;

            /**
             * 每日最高上限 元
             */
            @JSONField(name = "todayWithdrawMoneyLimit")
            public int todayWithdrawMoneyLimit;
            //配置Id
            @JSONField(name = "configId")
            public int configId;
            //提现比例
            @JSONField(name = "withdrawRatio")
            public double withdrawRatio;
            //回流比例
            @JSONField(name = "cashbackRatio")
            public double cashbackRatio;
            //配置版本
            @JSONField(name = "configVersion")
            public int configVersion;
        }
    }


    /**
     * The goods list and the carousel list stay null when their keys are absent.
     */
    public static class MemberInfo {

        @JSONField(name = "memberGoodsConfigs")
        public List<MemberGoods> memberGoodsConfigs;

        @JSONField(name = "carouselDramas")
        public List<GlobalConfig.RecommendDrama> carouselDramas;

        @JSONField(name = "userMemberInfo")
        public UserMemberInfo userMemberInfo;

        /**
         * startTime and expireTime are longs, and preOrderId is a String.
         */
        public static class UserMemberInfo {
            @JSONField(name = "memberType")
            public int memberType;
            //商户单号
            @JSONField(name = "preOrderId")
            public String preOrderId;
            @JSONField(name = "startTime")
            public long startTime;
            @JSONField(name = "expireTime")
            public long expireTime;
            @JSONField(name = "memberDay")
            public int memberDay;
            @JSONField(name = "payTimes")
            public int payTimes;
        }

        /**
         * One purchasable membership item. Its prices come in as Strings, except price, which is a
         * double.
         */
        public static class MemberGoods {
            @JSONField(name = "commodityId")
            public String commodityId;

            @JSONField(name = "commodityName")
            public String commodityName;

            @JSONField(name = "memberDay")
            public int memberDay;

            @JSONField(name = "originalPrice")
            public String originalPrice;

            @JSONField(name = "unitPrice")
            public String unitPrice;

            @JSONField(name = "firstPrice")
            public String firstPrice;

            @JSONField(name = "price")
            public double price;

            @JSONField(name = "firstDeductionType")
            public int firstDeductionType;
            //第一次抵扣多少期
            @JSONField(name = "firstPeriod")
            public int firstPeriod;

            @JSONField(name = "firstPeriodType")
            public int firstPeriodType;

            @JSONField(name = "firstDeductionTime")
            public int firstDeductionTime; //抵扣结束时间

            @JSONField(name = "remark")
            public String remark;

            @JSONField(name = "status")
            public String status;

            @JSONField(name = "tips")
            public String tips;

            @JSONField(name = "subDesc")
            public String subDesc;

            @JSONField(name = "payType")
            public int payType; //1-连续包月、2-包月、3-季度、4-半年
            /**
             * The payment types the item accepts; the methods below read it to choose or test a
             * type.
             */
            @JSONField(name = "payTypes")
            public List<Integer> payTypes;
            @JSONField(name = "commodityProperty")
            public String commodityProperty;
            @JSONField(name = "defaultPayType")
            public int defaultPayType;


            @JSONField(name = "timeliness")
            public String timeliness;

            @JSONField(name = "prdName")
            public String prdName;

            @JSONField(name = "prdId")
            public String prdId;

            @JSONField(name = "shelveStatus")
            public String shelveStatus;

            @JSONField(name = "merchantSubjectName")
            public String merchantSubjectName;

            @JSONField(name = "expireTime")
            public long expireTime;

            @JSONField(name = "icon")
            public String icon;

            @JSONField(name = "mchid")
            public String mchid;

            @JSONField(name = "showCommodityName")
            public String showCommodityName; //显示的名字，例如：三个月 9.9 特价

            @JSONField(name = "sdkVersionShow")
            public String sdkVersionShow;

            @JSONField(name = "memberType")
            public int memberType; //商品类型 1-普通类型   2-会员复购   4-季度复购   8-半年复购 20-年度复购 10-联合商品

            /**
             * These four values are not final. supportsDefaultPayType and supportsRenewPayType
             * compare payTypes entries with TYPE_DEFAULT and TYPE_RENEW.
             */
            public static int TYPE_DEFAULT = 1; //默认的商品
            public static int TYPE_RENEW = 2;
            public static int TYPE_QUARTER = 4;
            public static int TYPE_HALF = 8;

            public static final int TYPE_MAX = 10;
            public static final int TYPE_YEAR = 20;

            /**
             * Holds 1, the same value as TYPE_DEFAULT.
             */
            public static final int TYPE_NONE = 1;


            /**
             * Prefers defaultPayType when it is positive and listed, otherwise the first listed
             * type, otherwise 0. For example, default 3 with payTypes [2,3] gives 3, default 4
             * with [2,3] gives 2, and null or empty payTypes gives 0.
             */
            public int resolvePayType() {
                // contains boxes the int into an Integer and matches with equals, so a listed 3
                // matches a default of 3.
                if (defaultPayType > 0 && payTypes != null && payTypes.contains(defaultPayType)) {
                    return defaultPayType;
                }
                if (payTypes != null && !payTypes.isEmpty()) {
                    Integer integer = payTypes.get(0);
                    return integer;
                }
                return 0;
            }

            /**
             * Scans payTypes for the value 2 and skips null entries. For example, [1,null,2] gives
             * true, while null or [] gives false.
             */
            public boolean supportsRenewPayType() {
                if (payTypes != null && !payTypes.isEmpty()) {
                    for (Integer integer : payTypes) {
                        // The null check must come first, because comparing an Integer with an int
                        // unboxes it, and that throws on a null entry.
                        if (integer != null && integer == TYPE_RENEW) {
                            return true;
                        }
                    }
                }
                return false;
            }

            /**
             * The same scan as supportsRenewPayType but for the value 1, so [2,1] gives true and
             * [2,3] gives false.
             */
            public boolean supportsDefaultPayType() {
                if (payTypes != null && !payTypes.isEmpty()) {
                    for (Integer integer : payTypes) {
                        if (integer != null && integer == TYPE_DEFAULT) {
                            return true;
                        }
                    }
                }
                return false;
            }

        }
    }

    /**
     * Times are in seconds, held as doubles so fractions such as 1.5 fit.
     */
    public static class FastAdConfig {
        @JSONField(name = "redPacketAutoOpenSec")
        public double redPacketAutoOpenSec;

        @JSONField(name = "firstAdTimeoutSec")
        public double firstAdTimeoutSec;

        @JSONField(name = "firstAdMinEcpm")
        public double firstAdMinEcpm;
    }

    /**
     * One withdrawal tier. The amount is a String, and ord and type bind to order and
     * withdrawType.
     */
    public static class WithdrawInfo {
        @JSONField(name = "withdrawId")
        public String withdrawId; // 提现ID
        @JSONField(name = "ord")
        public int order; // 显示顺序
        @JSONField(name = "type")
        public int withdrawType; // 提现类型
        @JSONField(name = "amount")
        public String amount; // 提现金额
        @JSONField(name = "withdrawStatus")
        public int withdrawStatus; // 提现状态
        @JSONField(name = "withdrawConditions")
        public List<WithdrawCondition> withdrawConditions; // 提现条件列表

        /**
         * Null-safe reads need care, because the parent's withdrawConditions list has no
         * initializer.
         */
        public static class WithdrawCondition {
            @JSONField(name = "conditionType")
            public int conditionType; // 条件类型
            @JSONField(name = "targetNum")
            public int targetNum; // 目标数量
            @JSONField(name = "lastShow")
            public int lastShow; // 剩余展示数量
        }
    }

    /** Sign-in entries; DataCenter only holds them. */
    public static class SignList {
    }

    /** User data block; DataCenter only holds it. */
    public static class UserData {
    }

    /** Drama config block; DataCenter only holds it. */
    public static class DramaConfig {
    }
}
