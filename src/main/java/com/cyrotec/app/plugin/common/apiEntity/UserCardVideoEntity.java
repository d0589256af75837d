package com.cyrotec.app.plugin.common.apiEntity;

import com.cyrotec.app.plugin.common.api.UserInfoApi;
import java.util.List;
import com.cyrotec.app.plugin.common.entity.SupplyItemInSupplyListEntity;

/**
 * A page of the videos of a user card with its page info; next 1 when more follow.
 */
public class UserCardVideoEntity extends UserInfoApi.BaseQuotesFeedsResponse {
    public List<SupplyItemInSupplyListEntity> momentList;
    public int next;
}
