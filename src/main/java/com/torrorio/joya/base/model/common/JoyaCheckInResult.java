/*
 * Holds the outcome of a check-in request as four nullable fields with plain getters and setters,
 * plus string constants naming the possible reward kinds.
 */
package com.torrorio.joya.base.model.common;

public class JoyaCheckInResult {
    /**
     * Reward kind constants; nothing in this class compares rewardId against them, so any matching
     * is left to callers.
     */
    public static final String REWARD_NOT = "not_reward";
    public static final String REWARD_VIP = "reward_vip";
    public static final String REWARD_DIAMOND = "reward_diamond";

    private Integer amount;
    /**
     * Stored as a nullable Integer rather than a boolean, so it can also be null when the field is
     * unset.
     */
    private Integer canCheckIn;
    private String rewardId;
    private Integer totalCheckInDays;

    public Integer getAmount() {
        return amount;
    }

    public Integer getCanCheckIn() {
        return canCheckIn;
    }

    public String getRewardId() {
        return rewardId;
    }

    public Integer getTotalCheckInDays() {
        return totalCheckInDays;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setCanCheckIn(Integer canCheckIn) {
        this.canCheckIn = canCheckIn;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public void setTotalCheckInDays(Integer totalCheckInDays) {
        this.totalCheckInDays = totalCheckInDays;
    }
}
