package com.yr.userinfo.profile.rank;

/**
 * Three String accessors giving a ranked entry's contribution figure, nickname and avatar URL.
 */
public interface ContributionUser {
    String getIContributionMiBiNumber();
    String getINickName();
    String getIAvatarUrl();
}
