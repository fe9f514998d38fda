/*
 * Declares string keys as interface fields, which Java makes implicitly public, static and final,
 * so callers read them as RepoetParams.token or, in an implementing class, by bare name. Each
 * value is a lower-case text key; the fields share no state and need no call order.
 */
package com.qq.tools.constant;

public interface RepoetParams {
    String token = "token";
    String placementId = "placement_id";
    String networkName = "ad_network_name";
    String instanceId = "instance_id";
    String cacheType = "cache_type";
    String isRewardReady = "is_reward_ready";
    String polymericNetwork = "polymeric_network";
    String revenue = "revenue";
    String ecpm = "ecpm";
    String networkCode = "network_code";
    String networkMsg = "network_msg";
    String auto_close_type = "is_auto_close";
    String bdAdCrowdId = "bd_ad_crowd_id";
    String rvShowCount = "rv_show_count";
    String adNetworkType = "mix_inter_type";
    String adType = "ad_type";
    String loadId = "load_id";
    String isBid = "is_bid";
    String tech = "tech";
    String rotationAngle = "rotation_angle";
    /**
     * Several field names differ from their text, such as adGroupId giving "td_group_id" and
     * mediationType giving "mtype", so a search for a key must use its string value.
     */
    String adGroupId = "td_group_id";
    String adRequestType = "rq_timing";
    String userId = "api_user_id";
    String adLoadType = "load_type";
    String scenes = "scenes";
    String dkEcpm = "dk_ecpm";
    String poll = "poll";
    String dkCurrency = "dk_currency";
    String backNum = "back_num";
    String adCount = "ad_count";
    String filterCode = "filter_code";
    String channelId = "channel_id";
    String mediationType = "mtype";
}
